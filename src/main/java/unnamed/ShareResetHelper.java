/*
 * Removes leftover share images from the app cache directory, so a new share starts without old
 * files.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

import java.io.File;

/**
 * Before a share: the images earlier shares left in the cache folder (share_*.png) are deleted.
 */
public final class ShareResetHelper {
    private ShareResetHelper() {
    }

    public static void reset() {
        // listFiles returns null when the directory is missing or unreadable; the empty array then
        // turns the loop into a no-op.
        File[] files = UniApplication.getInstance().getCacheDir().listFiles();
        for (File file : files == null ? new File[0] : files) {
            // Both tests are on the name, so share_x.png is removed while share_x.jpg or
            // x_share.png stay; the result of delete is not checked.
            if (file.getName().startsWith("share_") && file.getName().endsWith(".png")) {
                file.delete();
            }
        }
    }
}
