/*
 * Holds the fragment it closes. The action listener extends this class to add a launch before
 * closing.
 */
package unnamed;

import android.view.View;

/** The close view closes the dialog. */
class AwardCloseClickListener implements View.OnClickListener {
    private final AwardDialogFragment fragment;

    AwardCloseClickListener(AwardDialogFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.dismiss();
    }
}
