/*
 * Keeps bitmaps by key in one shared in-memory map and also as PNG files in a "bitmaps" folder of
 * the app's files directory. put writes to both places. get reads only the map, and load falls
 * back to the file and remembers what it decoded. All three methods lock the single instance, so a
 * slow load or put blocks the other two.
 */
package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import com.vallenix.android.uni.UniApplication;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * Bitmaps that should outlive the process (the avatar): kept in memory and as PNG files.
 * get() looks in memory only; load() also reads the file, so call it off the main thread.
 */
public final class BitmapCache {
    private static final BitmapCache instance = new BitmapCache();
    private final Map<String, Bitmap> memory = new HashMap<String, Bitmap>();

    public static BitmapCache getInstance() {
        return instance;
    }

    /**
     * Turns a key into its file name by replacing every character outside letters, digits, "_",
     * "." and "-" with "_", so "avatar:42" becomes "avatar_42.png". The folder is created on every
     * call.
     */
    private static File file(String key) {
        File dir = new File(UniApplication.getInstance().getFilesDir(), "bitmaps");
        dir.mkdirs();
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_") + ".png");
    }

    public synchronized Bitmap get(String key) {
        return memory.get(key);
    }

    public synchronized Bitmap load(String key) {
        Bitmap bitmap = memory.get(key);
        // If the file is missing or fails to decode, load returns null and stores nothing in
        // memory, so the next load reads the file again.
        if (bitmap == null && file(key).exists()) {
            try {
                bitmap = BitmapUtils.decodeBitmap(Uri.fromFile(file(key)));
                memory.put(key, bitmap);
            } catch (IOException e) {
                LogUtils.error(this, key, e);
            }
        }
        return bitmap;
    }

    public synchronized void put(String key, Bitmap bitmap) {
        memory.put(key, bitmap);
        BitmapUtils.saveToFile(bitmap, file(key).getPath());
    }
}
