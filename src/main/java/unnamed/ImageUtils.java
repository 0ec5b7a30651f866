/*
 * Writes a bitmap to an image file in the app's own pictures folder on external storage and tells
 * the user by toast whether it worked. Callers get the written file back, or null.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Saves images for the user.
 */
public final class ImageUtils {
    private ImageUtils() {
    }

    /**
     * Writes bitmap as fileName (JPEG for .jpg/.jpeg, else PNG) in the app's pictures folder and
     * toasts where it went; returns the file, or null (with a toast) when there is nothing to save
     * or the write fails.
     */
    public static File saveBitmap(Context context, Bitmap bitmap, String fileName) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        // getExternalFilesDir gives null when external storage is unavailable. A missing folder is
        // created, and a failed mkdirs also ends in the failure toast.
        if (bitmap == null || dir == null || !(dir.isDirectory() || dir.mkdirs())) {
            ToastUtils.show(R.string.image_save_failed);
            return null;
        }
        File file = new File(dir, fileName);
        // The match is case-insensitive and looks only at the last extension: "a.JPG" and "b.jpeg"
        // give JPEG, while "c.png" or "d" give PNG.
        boolean jpeg = fileName.matches("(?i).*\\.jpe?g$");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // The quality of 90 affects JPEG only, since PNG is lossless. The finally block
                // closes the stream even when compress throws.
                bitmap.compress(jpeg ? Bitmap.CompressFormat.JPEG : Bitmap.CompressFormat.PNG, 90, out);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            LogUtils.error(ImageUtils.class, file.getPath(), e);
            ToastUtils.show(R.string.image_save_failed);
            return null;
        }
        ToastUtils.show(context.getString(R.string.image_saved_to, file.getPath()));
        return file;
    }
}
