/*
 * Resolves the two resource folders from the application's cache and files directories and
 * extracts a zip archive into a folder one entry at a time. Both folders are computed when the
 * class first loads, so the application instance must exist by then. unzip keeps no state and can
 * be called for any pair of files.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/** Where the formula (apetex) resources go: downloads in cacheRoot, the unzipped files in extractRoot. */
public final class ApetexFiles {
    /**
     * Public and not final, so other code can point either folder elsewhere. The system may clear
     * the cache directory, while the files directory is kept.
     */
    public static File cacheRoot = new File(UniApplication.getInstance().getCacheDir(), "apetex");
    public static File extractRoot = new File(UniApplication.getInstance().getFilesDir(), "apetex");

    private ApetexFiles() {
    }

    /** Unzips zip into dir, keeping the entries' folders; entries that would leave dir are refused. */
    public static void unzip(File zip, File dir) throws IOException {
        // Opening the archive reads its central directory, so a file that is not a zip throws here
        // before anything is written.
        ZipFile zipFile = new ZipFile(zip);
        try {
            java.util.Enumeration<? extends ZipEntry> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = entries.nextElement();
                File out = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, so an entry named "../x" lands beside
                // dir, fails the prefix test and stops the whole extraction. Files written before
                // it stay on disk. The added separator keeps a sibling such as "dir2" from passing
                // as inside "dir".
                if (!out.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("bad entry " + entry.getName());
                }
                if (entry.isDirectory()) {
                    out.mkdirs();
                    continue;
                }
                // Parents are made for every file because an archive need not list a folder as an
                // entry before the files in it.
                out.getParentFile().mkdirs();
                OutputStream os = new FileOutputStream(out);
                try {
                    // The whole entry is read into memory before it is written, and an existing
                    // file of the same name is overwritten.
                    os.write(IoUtils.readBytes(zipFile.getInputStream(entry)));
                } finally {
                    os.close();
                }
            }
        } finally {
            // Closed in finally, so a refused entry or a write error does not leave the archive
            // open.
            zipFile.close();
        }
    }
}
