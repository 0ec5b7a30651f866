/*
 * Dismisses each of four dialog fragment classes in turn through the front activity's dialog
 * manager. When AppState holds no activity, nothing happens.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Closes the loading dialogs that calls may have left open on the screen in front.
 */
public final class LoadingDialogHelper {
    /**
     * dismissAll hands each entry to the dialog manager as a BaseDialogFragment class, so entries
     * added here are expected to be dialog fragments of that kind.
     */
    private static final Class<?>[] LOADING_DIALOGS = {LoadingDialogFragment.class, TitleDialogFragment.class,
            LoginTitleFragment.class, ProgressDialogFragment.class};

    private LoadingDialogHelper() {
    }

    @SuppressWarnings("unchecked")
    public static void dismissAll() {
        FbActivity activity = AppState.getInstance().activity;
        if (activity == null) {
            return;
        }
        for (Class<?> c : LOADING_DIALOGS) {
            activity.dialogManager.dismissDialog((Class<? extends BaseDialogFragment>) c);
        }
    }
}
