/*
 * Keeps an unpacked resource package on disk and tracks its state through sizes recorded in
 * LotteryLayoutConfig. isUpToDate compares the recorded size with the actual size of extractDir
 * and wipes files that no longer match. downloadFile fills the directory from a package bundled as
 * a raw resource, while onDownloadSuccess unpacks the archive the base task saved. Each path
 * records its own size (cached or apetex), and the error handler decides by exception type whether
 * partial files are removed.
 */
package unnamed;

import com.vallenix.android.common.download.DownloadException.DownloadFileErrorException;
import com.vallenix.android.common.download.DownloadException.DownloadSpaceNotEnoughException;
import com.vallenix.android.common.download.DownloadException.DownloadThreadInterruptException;
import com.vallenix.android.uni.UniApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public final class ApetexDownloadTask extends BaseDownloadTask {
    private File cacheDir;
    private File extractDir;

    public ApetexDownloadTask() {
        this.cacheDir = ApetexFiles.cacheRoot;
        this.extractDir = ApetexFiles.extractRoot;
    }

    @Override
    public boolean isUpToDate() {
        boolean uptodate = false;

        // check if already downloaded and unzipped
        LotteryLayoutConfig.load();
        long apetexSize = LotteryLayoutConfig.getApetexSize();
        // The files count as current only when a positive apetex size was recorded and it equals
        // the present size of extractDir. A recorded 0 always fails, so a run that never finished
        // unpacking is not trusted.
        if (apetexSize > 0
                && apetexSize == FileUtils.getFileSize(extractDir)) {
            uptodate = true;
        } else {
            LotteryLayoutConfig.load();
            // On a mismatch the recorded size is reset, and the cache directory and the downloaded
            // zip are removed.
            LotteryLayoutConfig.setApetexSize(0);
            FileUtils.clearDir(cacheDir);
            FileUtils.delete(getZipFile());

            // check if copied cached files
            LotteryLayoutConfig.load();
            long cachedSize = LotteryLayoutConfig.getCachedSize();
            // The extracted files survive only if they match the size recorded after copying the
            // bundled package; otherwise they are deleted too. Even when they match, the method
            // still returns false, because only the apetex size can make it true.
            if (cachedSize <= 0
                    || cachedSize != FileUtils.getFileSize(extractDir)) {
                LotteryLayoutConfig.load();
                LotteryLayoutConfig.setCachedSize(0);
                FileUtils.delete(extractDir);
            }
        }

        return uptodate;
    }

    @Override
    protected void downloadFile() throws DownloadSpaceNotEnoughException,
            IOException {
        // The method stops before writing anything when hasEnoughSpace reports too little room.
        if (!hasEnoughSpace(1975473L, 20)) {
            throw new DownloadSpaceNotEnoughException();
        }

        LogUtils.debug(this, "start");
        File apetexTmpFile = new File(ApetexFiles.cacheRoot, "apetex.local");
        // The temp file is deleted first, so the append-mode stream below starts from an empty
        // file.
        FileUtils.delete(apetexTmpFile);
        FileOutputStream os = new FileOutputStream(apetexTmpFile, true);
        InputStream is = UniApplication.getInstance().getResources()
                .openRawResource(R.raw.apetex);
        byte[] buffer = new byte[1024];
        int bufferLength = 0;
        try {
            // The loop copies in 1024-byte chunks until read returns 0 or -1. The finally block
            // closes both streams even if a read or write throws.
            while ((bufferLength = is.read(buffer)) > 0) {
                os.write(buffer, 0, bufferLength);
            }
        } finally {
            is.close();
            os.close();
        }

        ApetexFiles.unzip(apetexTmpFile, extractDir);
        LotteryLayoutConfig.load();
        // The cached size is recorded only after unzip returns. A copy or unzip that throws leaves
        // the old value in place, which isUpToDate then checks against the directory.
        LotteryLayoutConfig.setCachedSize((FileUtils.getFileSize(extractDir)));
        FileUtils.delete(apetexTmpFile);
    }

    @Override
    protected String getUrl() {
        return "http://files.example/sc/apetex-ch.zip";
    }

    @Override
    protected File getSaveDir() {
        return ApetexFiles.cacheRoot;
    }

    @Override
    protected String getFileName() {
        return "apetex.zip";
    }

    @Override
    protected long getExpectedSize() {
        return 1887097 + 5256113;
    }

    @Override
    protected void onProgress(long current) {
    }

    @Override
    protected void onDownloadSuccess() {
        try {
            // An unzip or size failure is only logged, and the apetex size is then not updated;
            // cleanup still runs afterwards.
            ApetexFiles.unzip(getZipFile(), extractDir);
            LotteryLayoutConfig.load();
            LotteryLayoutConfig
                    .setApetexSize(FileUtils.getFileSize(extractDir));
        } catch (Exception e) {
            LogUtils.error(
                    "DownloadApetexTask", "", e);
        }
        // cleanup also runs on success, removing the zip once its contents have been unpacked.
        cleanup();
    }

    @Override
    protected void onDownloadError(Exception e) {
        // File and space errors discard the partial files. Interrupts, timeouts and aborted
        // requests keep them, and any other error discards them.
        if (e instanceof DownloadFileErrorException
                || e instanceof DownloadSpaceNotEnoughException) {
            LogUtils.error(this, "", e);
            cleanup();
        } else if (e instanceof DownloadThreadInterruptException) {
            LogUtils.error(this, "", e);
        } else if (NetworkErrors.isTimeout(e)) {
            LogUtils.warn(this, "timeout");
        } else if (NetworkErrors.isAborted(e)) {
            LogUtils.warn(this, "request-abort");
        } else {
            LogUtils.error(this, "", e);
            cleanup();
        }
    }

    private void cleanup() {
        // This removes both the base task's temp file and the saved zip.
        FileUtils.delete(super.getTempFile());
        FileUtils.delete(getZipFile());
    }
}
