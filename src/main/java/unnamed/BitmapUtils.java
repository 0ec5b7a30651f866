/*
 * Static image helpers. decodeScaled reads an image from a file or content uri into memory, picks
 * a power-of-two sample size from the image's bounds, then scales it down into the requested box;
 * the other decode methods are shortcuts into it. The remaining helpers make new bitmaps from
 * bitmaps or laid-out views (round crop, stacked views, trimmed borders, filled background) and
 * write bitmaps as PNG files.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.net.Uri;

import com.vallenix.android.uni.UniApplication;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Decoding images from uris at a bounded size, scaling and rounding bitmaps.
 */
public final class BitmapUtils {
    private BitmapUtils() {
    }

    /**
     * The path is read directly when fromFile is set or when the uri has no scheme or the file
     * scheme. Other schemes go through the content resolver, and a null stream from it becomes an
     * IOException.
     */
    private static InputStream open(Uri uri, boolean fromFile) throws IOException {
        if (fromFile || uri.getScheme() == null || "file".equals(uri.getScheme())) {
            return new FileInputStream(uri.getPath());
        }
        InputStream in = UniApplication.getInstance().getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("cannot open " + uri);
        }
        return in;
    }

    public static Bitmap decodeBitmap(Uri uri) throws IOException {
        return decodeScaled(uri, 0, 0, true, false);
    }

    public static Bitmap decodeScaledBitmap(Uri uri, int width, int height, boolean keepRatio) throws IOException {
        return decodeScaled(uri, width, height, keepRatio, false);
    }

    /** The image at its own proportions, at most width x height; fromFile reads uri's path directly. */
    public static Bitmap decodeUri(Uri uri, int width, int height, boolean fromFile) throws IOException {
        return decodeScaled(uri, width, height, true, fromFile);
    }

    /**
     * Decodes the image to fit width x height (0: no bound that way); keepRatio keeps its
     * proportions, else it is stretched to exactly that size. fromFile reads uri's path directly.
     */
    public static Bitmap decodeScaled(Uri uri, int width, int height, boolean keepRatio, boolean fromFile)
            throws IOException {
        // The whole image is read into memory once, so the same bytes serve both the bounds pass
        // and the real decode.
        byte[] bytes = IoUtils.readBytes(open(uri, fromFile));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        // This pass decodes only the size into bounds.outWidth and bounds.outHeight and allocates
        // no pixels.
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // The sample size doubles while one more halving would still meet a bound. For example,
        // 4000x3000 with width 1000 goes 1, 2, 4 and stops, because 4000/8 = 500 < 1000, giving
        // about 1000x750. A bound of 0 never drives the loop, and bytes that are not an image
        // report a size of -1, which stops the loop at once.
        while ((width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width)
                || (height > 0 && bounds.outHeight / (options.inSampleSize * 2) >= height)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        // With no bound at all, the full-size decode (sample size 1) is returned as it is.
        if (width <= 0 && height <= 0) {
            return bitmap;
        }
        // The image is stretched only when both bounds are given. With keepRatio false and just
        // one bound, the ratio path below runs instead.
        if (!keepRatio && width > 0 && height > 0) {
            return scale(bitmap, width, height);
        }
        // A bound of 0 counts as Float.MAX_VALUE, so only the other bound limits the size. A ratio
        // of 1 or more returns the bitmap unscaled, so images are never enlarged. For example,
        // 1000x750 into 800x800 gives ratio 0.8 and a 800x600 result.
        float ratio = Math.min(width > 0 ? (float) width / bitmap.getWidth() : Float.MAX_VALUE,
                height > 0 ? (float) height / bitmap.getHeight() : Float.MAX_VALUE);
        // Each side is kept at least 1, because scaling to a zero size throws.
        return ratio >= 1 ? bitmap : scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)));
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap cut to the circle inside it. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        // For a non-square bitmap this uses the top-left square, because the CLAMP shader draws
        // from the origin; a 200x100 bitmap gives a 100x100 circle cut from its left half.
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A blur window's weighted channel sum kept inside the 256 * 676 entries of its divide table. */
    public static int clampBlurSum(int sum) {
        // Keeps sums within 0 to 173055, so 200000 becomes 173055 and -5 becomes 0.
        return Math.max(0, Math.min(sum, 256 * 676 - 1));
    }

    /** The views drawn one under another, at the widest one's width, over background. */
    public static Bitmap combine(java.util.List<android.view.View> views, android.graphics.drawable.Drawable background) {
        // The result is as wide as the widest view and as tall as all views together, at least
        // 1x1; a 300x100 view and a 200x50 view give 300x150. The views must already be laid out,
        // because views that have not been measured report a size of 0.
        int width = 1;
        int height = 0;
        for (android.view.View view : views) {
            width = Math.max(width, view.getWidth());
            height += view.getHeight();
        }
        Bitmap bitmap = Bitmap.createBitmap(width, Math.max(1, height), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(bitmap);
        if (background != null) {
            background.setBounds(0, 0, width, Math.max(1, height));
            background.draw(canvas);
        }
        for (android.view.View view : views) {
            view.draw(canvas);
            // Moving the origin down by each view's height makes the next view draw below it.
            canvas.translate(0, view.getHeight());
        }
        return bitmap;
    }

    /** The views drawn one under another over a plain colour. */
    public static Bitmap capture(java.util.List<android.view.View> views, int color) {
        return combine(views, new android.graphics.drawable.ColorDrawable(color));
    }

    /** The bitmap with its borders of that plain colour cut off (all of it if nothing else is there). */
    public static Bitmap compress(Bitmap bitmap, int color) {
        // The box starts empty (left and top past the far edges, right and bottom at -1) and grows
        // to cover every pixel whose value is not exactly color.
        int left = bitmap.getWidth(), top = bitmap.getHeight(), right = -1, bottom = -1;
        for (int y = 0; y < bitmap.getHeight(); y++) {
            for (int x = 0; x < bitmap.getWidth(); x++) {
                if (bitmap.getPixel(x, y) != color) {
                    left = Math.min(left, x);
                    top = Math.min(top, y);
                    right = Math.max(right, x);
                    bottom = Math.max(bottom, y);
                }
            }
        }
        // If right is still -1, every pixel matched and the bitmap itself is returned. Otherwise
        // the box is cropped; for example, non-matching pixels at (2,3) and (5,7) give a 4x5 crop
        // starting at (2,3).
        return right < 0 ? bitmap : Bitmap.createBitmap(bitmap, left, top, right - left + 1, bottom - top + 1);
    }

    /** The bitmap over a plain colour. */
    public static Bitmap withBackground(Bitmap bitmap, int color) {
        Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        android.graphics.Canvas canvas = new android.graphics.Canvas(result);
        // The fill comes first, so transparent parts of the bitmap show the colour.
        canvas.drawColor(color);
        canvas.drawBitmap(bitmap, 0, 0, null);
        return result;
    }

    /** A new file path in the app's cache, for a picture to share. */
    public static String newTempPath() {
        return new java.io.File(com.vallenix.android.uni.UniApplication.getInstance().getCacheDir(),
                "share_" + System.currentTimeMillis() + ".png").getPath();
    }

    /** Writes the bitmap as PNG; whether it worked. */
    public static boolean saveToFile(Bitmap bitmap, String path) {
        try {
            java.io.FileOutputStream out = new java.io.FileOutputStream(path);
            try {
                // PNG is lossless, so the quality value of 100 is ignored. A false from compress
                // is returned as it is.
                return bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            // A failure to open, write or close the file is logged and reported as false.
            LogUtils.error(BitmapUtils.class, "save " + path, e);
            return false;
        }
    }
}
