/*
 * Runs the same loadGroups call as pull-to-refresh when the reload tip is tapped.
 */
package com.vallenix.android.s.homework;

import android.view.View;

/**
 * A tap on the reload tip loads the groups again.
 */
final class ReloadTipClickListener implements View.OnClickListener {
    final HomeworkGroupListActivity activity;

    ReloadTipClickListener(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGroups();
    }
}
