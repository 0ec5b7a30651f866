/*
 * Keeps touches on the option pager from being taken over by the view that holds it.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

/** Touches on the option pager stay there, so the passage behind it does not scroll with them. */
final class ClozePagerTouchListener implements View.OnTouchListener {
    private final ClozeQuestionPagerFragment fragment;

    ClozePagerTouchListener(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Asking the parent not to intercept, on every event, keeps it from claiming a drag;
        // returning false leaves the event to the pager itself.
        v.getParent().requestDisallowInterceptTouchEvent(true);
        return false;
    }
}
