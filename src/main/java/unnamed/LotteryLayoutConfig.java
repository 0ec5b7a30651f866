package unnamed;

import android.util.DisplayMetrics;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.uni.UniApplication;

/**
 * Screen sizes that dialogs and cards are laid out by.
 */
public final class LotteryLayoutConfig {
    private static final LotteryLayoutConfig instance = new LotteryLayoutConfig();

    public static LotteryLayoutConfig getInstance() {
        return instance;
    }

    private static DisplayMetrics metrics() {
        return UniApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Dialogs take the screen's width less a margin on each side. */
    public int getDialogWidth() {
        return getScreenWidth() - 2 * LoadingViews.dpToPx(15);
    }

    private volatile VersionInfo versionInfo;

    /** The latest version the last update check found (UpdateManager); null before one. */
    public VersionInfo getVersionInfo() {
        return versionInfo;
    }

    public void setVersionInfo(VersionInfo versionInfo) {
        this.versionInfo = versionInfo;
    }

    /** Screen sizes are read from the display each time, so there is nothing held to refresh. */
    public static void refresh() {
    }

    /** The app's own settings (such as the guest's trial token), kept across starts. */
    public static android.content.SharedPreferences getPreferences() {
        return UniApplication.getInstance().getSharedPreferences("app_config", 0);
    }
}
