/*
 * Reports that the tutor app is never present locally, because isDownloaded always returns false.
 * Asking for a download opens the tutor download url through DownloadUtils with the application
 * context, so no activity is needed.
 */
package com.vallenix.android.s.tutor;

import com.vallenix.android.uni.UniApplication;

import unnamed.DownloadUtils;
import unnamed.Urls;

/**
 * Stand-in: the tutor app is another app and is not downloaded by this one. Nothing is ever
 * downloaded here; a download request hands the app's download page to the system.
 */
public final class TutorDownloadStore {
    private TutorDownloadStore() {
    }

    public static boolean isDownloaded() {
        return false;
    }

    public static void startDownload() {
        DownloadUtils.openUrl(UniApplication.getInstance(), Urls.getTutorDownloadUrl());
    }
}
