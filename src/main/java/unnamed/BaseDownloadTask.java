/*
 * Runs a one-shot file fetch on whatever thread calls run(). Nothing happens when isUpToDate().
 * Otherwise downloadFile() does the subclass's own step, then fetch() streams the HTTP body into a
 * temp file, checks its length and renames it to the final name. onProgress gets the running byte
 * total. Any exception from either step ends in onDownloadError, and onDownloadSuccess runs only
 * when both steps finish.
 */
package unnamed;

import com.vallenix.android.common.download.DownloadException.DownloadFileErrorException;
import com.vallenix.android.common.download.DownloadException.DownloadSpaceNotEnoughException;
import com.vallenix.android.common.download.DownloadException.DownloadThreadInterruptException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches a file once: unless isUpToDate(), run() has the task put in place what it holds
 * without the network (downloadFile), then fetches getUrl() into getTempFile(), moves it to
 * getZipFile() and calls onDownloadSuccess(); any failure goes to onDownloadError(). The host
 * named in getUrl() is not called: the app's host setting (Config) serves the same path.
 */
public abstract class BaseDownloadTask implements Runnable {

    public abstract boolean isUpToDate();

    protected abstract void downloadFile() throws DownloadSpaceNotEnoughException, IOException;

    protected abstract String getUrl();

    protected abstract File getSaveDir();

    protected abstract String getFileName();

    /** About how many bytes the fetch brings, for the space check. */
    protected abstract long getExpectedSize();

    protected abstract void onProgress(long current);

    protected abstract void onDownloadSuccess();

    protected abstract void onDownloadError(Exception e);

    @Override
    public void run() {
        if (isUpToDate()) {
            return;
        }
        try {
            // If downloadFile throws, fetch is skipped and the error goes straight to
            // onDownloadError.
            downloadFile();
            fetch();
            onDownloadSuccess();
        } catch (Exception e) {
            onDownloadError(e);
        }
    }

    protected File getTempFile() {
        return new File(getSaveDir(), getFileName() + ".tmp");
    }

    protected File getZipFile() {
        return new File(getSaveDir(), getFileName());
    }

    /** Whether getSaveDir() (made if missing) has room for bytes and percent more. */
    protected boolean hasEnoughSpace(long bytes, int percent) {
        File dir = getSaveDir();
        // getUsableSpace returns 0 for a path that does not exist, so the directory is made first.
        dir.mkdirs();
        // The margin is rounded down by integer division. For example, 1,000,000 bytes at 10
        // percent need 1,100,000 usable bytes, and 15 bytes at 10 percent need 16.
        return dir.getUsableSpace() >= bytes + bytes * percent / 100;
    }

    private void fetch() throws Exception {
        // The space check uses a 10 percent margin over getExpectedSize and runs before any
        // connection is opened.
        if (!hasEnoughSpace(getExpectedSize(), 10)) {
            throw new DownloadSpaceNotEnoughException();
        }
        // getPath() keeps only the path of getUrl(), not its host or query; Config builds the
        // address that is actually called.
        String url = Config.getInstance().getUrl(new URL(getUrl()).getPath());
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Allows 15 s to connect and 30 s between reads; a timeout throws SocketTimeoutException,
        // which reaches onDownloadError.
        c.setConnectTimeout(15000);
        c.setReadTimeout(30000);
        try {
            // Any status other than 200 fails the download before any byte is written.
            if (c.getResponseCode() != 200) {
                throw new DownloadFileErrorException("HTTP " + c.getResponseCode() + " for " + url);
            }
            long done = 0;
            InputStream in = c.getInputStream();
            OutputStream out = new FileOutputStream(getTempFile());
            try {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    // Thread.interrupted() clears the flag as it reads it, so the interrupt is
                    // turned into this exception rather than left set on the thread.
                    if (Thread.interrupted()) {
                        throw new DownloadThreadInterruptException();
                    }
                    out.write(buffer, 0, n);
                    done += n;
                    // Reports the running total, not the size of this chunk.
                    onProgress(done);
                }
            } finally {
                in.close();
                out.close();
            }
            // A length of -1 (unknown) skips the check; otherwise a body cut short fails even
            // though the temp file was written.
            if (c.getContentLengthLong() >= 0 && done != c.getContentLengthLong()) {
                throw new DownloadFileErrorException(done + " of " + c.getContentLengthLong() + " bytes");
            }
            // renameTo reports failure by returning false, not by throwing; the temp file then
            // stays in the save directory.
            if (!getTempFile().renameTo(getZipFile())) {
                throw new DownloadFileErrorException("cannot keep " + getZipFile());
            }
        } finally {
            c.disconnect();
        }
    }
}
