/*
 * On click, hides the soft keyboard through the clicked view first, then finishes the activity, so
 * the keyboard is not left over the screen below.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

/**
 * The cancel button of a search page: hides the keyboard and leaves the page.
 */
public final class CancelClickListener implements View.OnClickListener {
    private final Activity activity;

    public CancelClickListener(Activity activity, Object owner) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        KeyboardUtils.hideKeyboard(activity, v);
        activity.finish();
    }
}
