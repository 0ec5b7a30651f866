/*
 * Gives download failures one checked base type with three nested kinds, so callers can catch
 * DownloadException for every cause or a nested class for one. The space and interruption kinds
 * carry a fixed message, and the file-error kind carries the caller's message.
 */
package com.vallenix.android.common.download;

/** Why a file download failed. */
public class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }

    /** The file that came is not the one expected (its size is wrong, or it is not there). */
    public static class DownloadFileErrorException extends DownloadException {
        public DownloadFileErrorException(String message) {
            super(message);
        }
    }

    /** Too little free space for the file. */
    public static class DownloadSpaceNotEnoughException extends DownloadException {
        public DownloadSpaceNotEnoughException() {
            super("not enough space");
        }
    }

    /** The downloading thread was interrupted. */
    public static class DownloadThreadInterruptException extends DownloadException {
        public DownloadThreadInterruptException() {
            super("interrupted");
        }
    }
}
