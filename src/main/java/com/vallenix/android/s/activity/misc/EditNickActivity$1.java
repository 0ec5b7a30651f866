package com.vallenix.android.s.activity.misc;

import android.view.View;

/**
 * The save button: submits the typed nickname.
 */
final class EditNickActivity$1 implements View.OnClickListener {
    final EditNickActivity activity;

    EditNickActivity$1(EditNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditNickActivity.access$3000(activity);
    }
}
