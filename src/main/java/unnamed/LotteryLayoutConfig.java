package unnamed;

import android.util.DisplayMetrics;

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
}
