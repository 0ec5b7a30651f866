/*
 * A process-wide place for screen measurements, dialog sizes and a few app settings. Sizes are
 * read from the current display on every call, so nothing is cached and the init and refresh hooks
 * do nothing. Settings live in the "app_config" preferences file and are read or written on each
 * call. Besides sizes, it holds the last found VersionInfo and the formula-resource byte counts.
 */
package unnamed;

import android.util.DisplayMetrics;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.uni.UniApplication;

/**
 * Screen sizes that dialogs and cards are laid out by.
 */
public final class LotteryLayoutConfig {
    /**
     * Created when the class loads; the instance only holds versionInfo, and everything else is
     * static.
     */
    private static final LotteryLayoutConfig instance = new LotteryLayoutConfig();

    public static LotteryLayoutConfig getInstance() {
        return instance;
    }

    private static DisplayMetrics metrics() {
        // Read on every call, so a rotation or resize shows in the next answer.
        return UniApplication.getInstance().getResources().getDisplayMetrics();
    }

    /** The screen size is read when asked; nothing to prepare. */
    public static void ensureInitialized() {
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    /** Room kept above content centred in a full-screen dialog; these dialogs hide the status bar, so none. */
    public int getTopOffset() {
        return 0;
    }

    /** Dialogs take the screen's width less a margin on each side. */
    public int getDialogWidth() {
        // The margin is 15 dp on each side: with a 1080 px width and dpToPx(15) of 45, the dialog
        // is 1080 - 90 = 990 px.
        return getScreenWidth() - 2 * LoadingViews.dpToPx(15);
    }

    /**
     * Volatile so a version set by one thread is seen by the others.
     */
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
        // Mode 0 is Context.MODE_PRIVATE.
        return UniApplication.getInstance().getSharedPreferences("app_config", 0);
    }

    /** The settings are read from preferences on each call, so there is nothing to load first. */
    public static void load() {
    }

    /** Bytes of the formula resources once fully downloaded and unzipped (ApetexDownloadTask); 0 when not. */
    public static long getApetexSize() {
        return getPreferences().getLong("apetex.size", 0);
    }

    public static void setApetexSize(long size) {
        // commit writes synchronously, so the size is on disk when this returns.
        getPreferences().edit().putLong("apetex.size", size).commit();
    }

    /** Bytes of the formula resources copied from the app's own copy; 0 when not. */
    public static long getCachedSize() {
        return getPreferences().getLong("apetex.cached.size", 0);
    }

    public static void setCachedSize(long size) {
        getPreferences().edit().putLong("apetex.cached.size", size).commit();
    }

    /** The height of the system status bar (px), 0 where the system names none. */
    public static int getStatusBarHeight() {
        android.content.res.Resources res = UniApplication.getInstance().getResources();
        int id = res.getIdentifier("status_bar_height", "dimen", "android");
        // getIdentifier gives 0 when the system has no such dimension, and that case returns 0.
        return id == 0 ? 0 : res.getDimensionPixelSize(id);
    }

    /** The height of a screen's bottom bar, in pixels. */
    public int getBottomHeight() {
        // A fixed 50 dp turned into pixels.
        return LoadingViews.dpToPx(50);
    }
}
