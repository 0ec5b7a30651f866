/*
 * Handles the right-hand button of the exercise history title bar. It finds the button's place on
 * screen and shows a SingleChoiceDialog anchored at the button's horizontal centre, with the
 * activity's choiceListener as the dialog's adapter.
 */
package com.vallenix.android.s.activity.misc;

import android.widget.TextView;

import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;

import unnamed.BackAndTextBarDelegate;
import unnamed.SingleChoiceDialog;

/**
 * The title bar's filter button opens the subject choice under it.
 */
final class ExerciseFilterBarDelegate extends BackAndTextBarDelegate {
    final ExerciseHistoryActivity activity;

    ExerciseFilterBarDelegate(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        TextView button = ((BackAndTextBar) activity.findViewById(R.id.title_bar)).getRightTextView();
        // getLocationOnScreen fills location with the button's left and top. The x passed on is
        // left plus half the width, e.g. left 600 and width 120 give 660. The second argument is
        // the activity's scrollPosition, not a screen coordinate.
        int[] location = new int[2];
        button.getLocationOnScreen(location);
        SingleChoiceDialog dialog = (SingleChoiceDialog) activity.contextDelegate.showDialog(SingleChoiceDialog.class,
                SingleChoiceDialog.createArguments(location[0] + button.getWidth() / 2, activity.scrollPosition));
        dialog.adapter = activity.choiceListener;
    }
}
