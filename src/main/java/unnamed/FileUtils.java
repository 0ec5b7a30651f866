/*
 * Recursive size, clear and delete helpers; delete and clearDir call each other, so a folder is
 * emptied depth first before it is removed.
 */
package unnamed;

import java.io.File;

/** Files and folders. */
public final class FileUtils {
    private FileUtils() {
    }

    /** The bytes of a file, or of all files under a folder; 0 when it is not there. */
    public static long getFileSize(File file) {
        // A null or missing file counts as 0 bytes instead of throwing.
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        // listFiles returns null on an I/O error; that case is counted as an empty folder.
        for (File child : children == null ? new File[0] : children) {
            size += getFileSize(child);
        }
        return size;
    }

    /** Deletes what is in a folder, keeping the folder. */
    public static void clearDir(File dir) {
        File[] children = dir == null ? null : dir.listFiles();
        for (File child : children == null ? new File[0] : children) {
            delete(child);
        }
    }

    /** Deletes a file, or a folder with all in it. */
    public static void delete(File file) {
        if (file != null && file.exists()) {
            // A folder must be empty before File.delete succeeds, so its contents go first; on a
            // plain file listFiles is null and clearDir does nothing. A failed delete is not
            // reported.
            clearDir(file);
            file.delete();
        }
    }
}
