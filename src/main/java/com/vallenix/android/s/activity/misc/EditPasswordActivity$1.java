package com.vallenix.android.s.activity.misc;

import android.view.View;

/**
 * The confirm button: checks the inputs and submits the change.
 */
final class EditPasswordActivity$1 implements View.OnClickListener {
    final EditPasswordActivity activity;

    EditPasswordActivity$1(EditPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditPasswordActivity.access$3000(activity);
    }
}
