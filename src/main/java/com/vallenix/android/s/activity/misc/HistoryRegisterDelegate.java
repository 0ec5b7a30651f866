/*
 * Answers the register-now prompt on the exercise history screen by starting the login activity
 * through NavigationHelper, with the history activity as the starting context.
 */
package com.vallenix.android.s.activity.misc;

import unnamed.NavigationHelper;
import unnamed.RegisterNowViewDelegate;

/**
 * A guest's "register now": the login screen, where a phone number registers by its SMS code.
 */
final class HistoryRegisterDelegate implements RegisterNowViewDelegate {
    final ExerciseHistoryActivity activity;

    HistoryRegisterDelegate(ExerciseHistoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRegisterClicked() {
        NavigationHelper.startLoginActivity(activity);
    }
}
