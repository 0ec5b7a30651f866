/*
 * Sends the group list's title bar taps to the activity. Back goes through onBackPressed. The
 * right button opens a SubtitleTipFragment dialog through the activity's dialogManager, using
 * InputDialogFragment's default arguments.
 */
package com.vallenix.android.s.homework;

import unnamed.InputDialogFragment;
import unnamed.SubtitleTipFragment;
import unnamed.TitleBarDelegate;

/**
 * The title bar: back leaves as the back key does; the right button asks for a group number to
 * join (digits only).
 */
final class GroupListTitleBarDelegate extends TitleBarDelegate {
    final HomeworkGroupListActivity activity;

    GroupListTitleBarDelegate(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onBackClick() {
        activity.onBackPressed();
        return true;
    }

    @Override
    public void onRightClick() {
        activity.dialogManager.showDialog(SubtitleTipFragment.class, InputDialogFragment.createArguments());
    }
}
