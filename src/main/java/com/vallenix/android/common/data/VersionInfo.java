/*
 * Holds the server's description of the newest release as an IJsonable with getters only;
 * hasNewVersion compares its versionCode with the installed one from AppInfo.
 */
package com.vallenix.android.common.data;

import com.vallenix.android.json.IJsonable;

import unnamed.AppInfo;

/**
 * The latest published version of the app, as the server tells it: its name, code, change log
 * and where it is downloaded.
 */
public class VersionInfo implements IJsonable {
    private String currentVersion;
    private int versionCode;
    private String changeLog;
    private String downloadUrl;

    public String getCurrentVersion() {
        return currentVersion;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public String getDownloadUrl() {
        return downloadUrl;
    }

    /** Newer than the installed app. */
    public boolean hasNewVersion() {
        // The comparison is strict, so equal codes such as 57 and 57 mean no update, and an unset
        // code of 0 is never newer than an installed code of 1 or more.
        return versionCode > AppInfo.getVersionCode();
    }
}
