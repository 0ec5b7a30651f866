/*
 * Ensures the cache directory that share images are written into exists before a share writes
 * them.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

/**
 * Before a share: the cache folder the shared images are written to exists.
 */
public final class ShareSetupHelper {
    private ShareSetupHelper() {
    }

    public static void setup() {
        // mkdirs also creates any missing parents and does nothing when the folder is already
        // there.
        UniApplication.getInstance().getCacheDir().mkdirs();
    }
}
