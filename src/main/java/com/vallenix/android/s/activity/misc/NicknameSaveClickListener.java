/*
 * Wires the nickname screen's save button to EditNickActivity.submitNickname, passing the
 * activity; the listener holds no other state.
 */
package com.vallenix.android.s.activity.misc;

import android.view.View;

/**
 * The save button: submits the typed nickname.
 */
final class NicknameSaveClickListener implements View.OnClickListener {
    final EditNickActivity activity;

    NicknameSaveClickListener(EditNickActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        EditNickActivity.submitNickname(activity);
    }
}
