/*
 * A tap on the exit button only opens the confirmation dialog through the activity's dialog
 * manager; leaving the group happens when that dialog is confirmed, not here.
 */
package com.vallenix.android.s.homework;

import android.view.View;

import unnamed.DetailTipFragment;

/**
 * The exit button asks first (DetailTipFragment); its confirm leaves the group.
 */
final class ExitButtonClickListener implements View.OnClickListener {
    final HomeworkGroupInfoActivity activity;

    ExitButtonClickListener(HomeworkGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogManager.showDialog(DetailTipFragment.class);
    }
}
