/*
 * Wraps an activity to hide the soft keyboard and clear focus from whichever view holds it.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Per-activity chores: reset() takes the focus and the soft keyboard away.
 */
public final class ActivityHelper {
    private final Activity activity;

    private ActivityHelper(Activity activity) {
        this.activity = activity;
    }

    public static ActivityHelper get(Activity activity) {
        return new ActivityHelper(activity);
    }

    public void reset() {
        // With a null activity, or no focused view, nothing is done.
        View focus = activity == null ? null : activity.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // The focused view's window token names the window whose keyboard is hidden.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }
}
