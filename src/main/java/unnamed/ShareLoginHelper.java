/*
 * Static gate and prompt for a single sign-on option: the gate only forwards to the condition, and
 * the prompt shows a short toast instead of signing in.
 */
package unnamed;

import android.app.Activity;

/**
 * Stand-in for the Sina Weibo single sign-on (another company's service, not rebuilt here):
 * it lets the entry screen's code run. isQualified asks the condition, which is never met, and
 * the SSO prompt only says that it is not available.
 */
public final class ShareLoginHelper {
    private ShareLoginHelper() {
    }

    /**
     * Returns exactly what the condition reports; a null condition throws NullPointerException.
     */
    public static boolean isQualified(ShareLoginCondition condition) {
        return condition.isMet();
    }

    /**
     * The activity argument is not read; only the toast appears.
     */
    public static void showSinaWeiboSso(Activity activity) {
        ToastUtils.show("微博登录暂不可用", false);
    }
}
