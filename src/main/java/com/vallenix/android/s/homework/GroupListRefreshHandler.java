/*
 * Connects pull-to-refresh on the group list to a reload: once the PtrFrameLayout begins a
 * refresh, it calls the activity's loadGroups, the same call the reload tip makes.
 */
package com.vallenix.android.s.homework;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Pulling the list down loads the groups again.
 */
final class GroupListRefreshHandler extends PtrDefaultHandler {
    final HomeworkGroupListActivity activity;

    GroupListRefreshHandler(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefreshBegin(PtrFrameLayout frame) {
        activity.loadGroups();
    }
}
