package com.vallenix.android.s.homework;

import android.view.View;

import unnamed.DetailTipFragment;

/**
 * The exit button asks first (DetailTipFragment); its confirm leaves the group.
 */
final class HomeworkGroupInfoActivity$3 implements View.OnClickListener {
    final HomeworkGroupInfoActivity activity;

    HomeworkGroupInfoActivity$3(HomeworkGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialogManager.showDialog(DetailTipFragment.class);
    }
}
