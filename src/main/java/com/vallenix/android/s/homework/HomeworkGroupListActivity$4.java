package com.vallenix.android.s.homework;

import android.view.View;

/**
 * A tap on the reload tip loads the groups again.
 */
final class HomeworkGroupListActivity$4 implements View.OnClickListener {
    final HomeworkGroupListActivity activity;

    HomeworkGroupListActivity$4(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.loadGroups();
    }
}
