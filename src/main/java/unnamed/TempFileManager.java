/*
 * Singleton that hands out the per-session camera photo file, kept in an images folder inside the
 * cache.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

import java.io.File;

/**
 * Scratch files in the app's cache, such as the photo the camera writes for a session.
 */
public final class TempFileManager {
    private static final TempFileManager instance = new TempFileManager();

    public static TempFileManager getInstance() {
        return instance;
    }

    /** The camera photo of this session; one file per session, replaced by the next photo. */
    public File getImageFile(String sessionId) {
        File dir = new File(UniApplication.getInstance().getCacheDir(), "images");
        // Created on every call so the camera can write straight to the file; an existing folder
        // is left as it is.
        dir.mkdirs();
        // Every character other than a letter, digit, underscore or hyphen becomes an underscore,
        // so session id a/b.c gives photo_a_b_c.jpg and a slash cannot form a sub-path; distinct
        // ids can map to the same file.
        return new File(dir, "photo_" + sessionId.replaceAll("[^A-Za-z0-9_-]", "_") + ".jpg");
    }
}
