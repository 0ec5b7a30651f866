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
        byte[] bytes = IoUtils.readBytes(open(uri, fromFile));
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, bounds);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while ((width > 0 && bounds.outWidth / (options.inSampleSize * 2) >= width)
                || (height > 0 && bounds.outHeight / (options.inSampleSize * 2) >= height)) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (bitmap == null) {
            throw new IOException("not an image: " + uri);
        }
        if (width <= 0 && height <= 0) {
            return bitmap;
        }
        if (!keepRatio && width > 0 && height > 0) {
            return scale(bitmap, width, height);
        }
        float ratio = Math.min(width > 0 ? (float) width / bitmap.getWidth() : Float.MAX_VALUE,
                height > 0 ? (float) height / bitmap.getHeight() : Float.MAX_VALUE);
        return ratio >= 1 ? bitmap : scale(bitmap, Math.max(1, Math.round(bitmap.getWidth() * ratio)),
                Math.max(1, Math.round(bitmap.getHeight() * ratio)));
    }

    public static Bitmap scale(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /** The bitmap cut to the circle inside it. */
    public static Bitmap toRoundBitmap(Bitmap bitmap) {
        int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
        Bitmap out = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        new Canvas(out).drawCircle(size / 2f, size / 2f, size / 2f, paint);
        return out;
    }

    /** A blur window's weighted channel sum kept inside the 256 * 676 entries of its divide table. */
    public static int clampBlurSum(int sum) {
        return Math.max(0, Math.min(sum, 256 * 676 - 1));
    }
}
