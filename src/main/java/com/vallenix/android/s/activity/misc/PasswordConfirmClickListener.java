/*
 * Wires the password screen's confirm button to EditPasswordActivity.submitPasswordChange; the
 * work happens there, not in this listener.
 */
package com.vallenix.android.s.activity.misc;

import android.view.View;

/**
 * The confirm button: checks the inputs and submits the change.
 */
final class PasswordConfirmClickListener implements View.OnClickListener {
    final EditPasswordActivity activity;

    PasswordConfirmClickListener(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditPasswordActivity.submitPasswordChange(activity);
    }
}
