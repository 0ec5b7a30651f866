/*
 * Holds the host that every API url is built on, stored in private preferences. Each read goes to
 * the preferences, so a host set through setRestApiHost applies to the next url built.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * The one host setting: every API url is built on getRestApiHost(). It starts at the stand-in
 * backend on this machine (stubs/backend, port 8080); ServerSwitchDialog and tests change it,
 * and the change is kept in preferences.
 */
public final class Config {
    public static final String DEFAULT_HOST = "127.0.0.1:8080";
    private static final String KEY_HOST = "rest.api.host";
    private static final Config instance = new Config();

    public static Config getInstance() {
        return instance;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is private mode; the "config" file holds the host key.
        return UniApplication.getInstance().getSharedPreferences("config", 0);
    }

    /** host[:port], without scheme or trailing slash. */
    public String getRestApiHost() {
        // The default is used until a host has been stored.
        return prefs().getString(KEY_HOST, DEFAULT_HOST);
    }

    public void setRestApiHost(String host) {
        // commit writes at once and blocks until done, so the next read already sees the new host.
        prefs().edit().putString(KEY_HOST, host).commit();
    }

    /** The domain the named hosts of ServerSwitchDialog share; typed short names get it added. */
    public String getHostSuffix() {
        return ".example";
    }

    /** The full url of an API path such as "/tarzan/subjects". */
    public String getUrl(String path) {
        // Nothing is inserted between host and path, so the path must start with a slash, as in
        // "/tarzan/subjects".
        return "http://" + getRestApiHost() + path;
    }
}
