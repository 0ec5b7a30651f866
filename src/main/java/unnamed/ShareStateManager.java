/*
 * Process-wide singleton that, when asked to clear, dismisses both kinds of share dialog on
 * whichever activity AppState currently holds.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * The share dialogs of the screen in front: a new share starts by closing one still open.
 */
public final class ShareStateManager {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ShareStateManager instance = new ShareStateManager();

    public static ShareStateManager getInstance() {
        return instance;
    }

    public void clear() {
        // With no activity in front there is nothing to dismiss, so clear does nothing.
        FbActivity activity = AppState.getInstance().activity;
        if (activity != null) {
            // Both dialog classes are dismissed, since either could be the one showing.
            activity.dialogManager.dismissDialog(ShareDialog.class);
            activity.dialogManager.dismissDialog(ShareDialog2.class);
        }
    }
}
