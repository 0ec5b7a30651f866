/*
 * Click handler for a subject row that flips the row's check box and reports the new state.
 */
package unnamed;

import android.view.View;

/** Toggles a subject row's check box and tells the row's delegate. */
final class SubjectCheckClickListener implements View.OnClickListener {
    private final SubjectCheckItemView view;

    SubjectCheckClickListener(SubjectCheckItemView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // Toggled before the delegate is told, so isChecked gives the state after the click.
        view.checkBox.toggle();
        // A row with no delegate still toggles.
        if (view.delegate != null) {
            view.delegate.onCheckChanged(view.subjectId, view.checkBox.isChecked());
        }
    }
}
