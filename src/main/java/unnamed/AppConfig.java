/*
 * A singleton whose answers are read from the running application each time they are asked, so
 * nothing is cached.
 */
package unnamed;

import android.content.pm.ApplicationInfo;

import com.vallenix.android.uni.UniApplication;

/**
 * Build facts: whether this is a debug build, and the settings of outside services.
 */
public final class AppConfig {
    private static final AppConfig instance = new AppConfig();
    public final Settings settings = new Settings();

    public static AppConfig getInstance() {
        return instance;
    }

    public boolean isDebug() {
        // The debuggable bit in the installed app's flags, which is set for debug builds, decides
        // the answer.
        return (UniApplication.getInstance().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /** What this app tells the apps it starts about who sent the user: its package name. */
    public static String getLaunchSource() {
        // Returns the same value as AppInfo.getIdentifier.
        return AppInfo.getIdentifier();
    }

    /**
     * Holds no fields; every getter reads resources on the spot.
     */
    public static final class Settings {
        /** The app id registered with WeChat, from resources. */
        public String getWeChatAppId() {
            return UniApplication.getInstance().getString(R.string.wechat_app_id);
        }
    }
}
