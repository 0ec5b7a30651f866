/*
 * Reads the "CHANNEL" string from the application's manifest meta-data on every call, with no
 * caching.
 */
package unnamed;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.vallenix.android.uni.UniApplication;

/**
 * The distribution channel this build was made for: the application's "CHANNEL" meta-data, which
 * a channel build stamps in (e.g. "tencent", "xiao_mi"); "" when the build has none.
 */
public final class ChannelUtils {
    private ChannelUtils() {
    }

    public static String getChannel() {
        try {
            UniApplication app = UniApplication.getInstance();
            ApplicationInfo info = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    PackageManager.GET_META_DATA);
            // Missing meta-data, a missing key and a non-string value (Bundle.getString returns
            // null for one) all end as "".
            String channel = info.metaData == null ? null : info.metaData.getString("CHANNEL");
            return channel == null ? "" : channel;
        } catch (PackageManager.NameNotFoundException e) {
            // A failed package lookup also gives "".
            return "";
        }
    }
}
