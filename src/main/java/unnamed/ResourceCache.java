/*
 * A singleton keyed by url. getFile maps each url to a file name in the cache directory's
 * resources folder, and fetch downloads into that file unless it already exists, so later calls
 * reuse the stored bytes.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;
import com.vallenix.android.uni.UniApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Files fetched from urls (share thumbnails and pages), kept in the cache folder; fetch runs on
 * the calling thread.
 */
public final class ResourceCache {
    private static final ResourceCache instance = new ResourceCache();

    public static ResourceCache getInstance() {
        return instance;
    }

    public File getFile(String url) {
        File dir = new File(UniApplication.getInstance().getCacheDir(), "resources");
        dir.mkdirs();
        // The name is the url's hashCode in hex plus its length; for example, a 20-character url
        // gives "<hex>_20".
        return new File(dir, Integer.toHexString(url.hashCode()) + "_" + url.length());
    }

    /** Fetches url unless it is cached already (or refresh is set); returns the file. */
    public File fetch(String url, boolean refresh) throws ApiException, RequestAbortedException {
        File file = getFile(url);
        if (file.exists() && !refresh) {
            return file;
        }
        byte[] bytes = new ApiRequest(url, null).execute().getBytes();
        try {
            // The stream is closed in finally even when write throws. An IOException from opening,
            // writing or closing is rethrown as an ApiException carrying the url.
            FileOutputStream out = new FileOutputStream(file);
            try {
                out.write(bytes);
            } finally {
                out.close();
            }
        } catch (IOException e) {
            throw new ApiException(url, e);
        }
        return file;
    }
}
