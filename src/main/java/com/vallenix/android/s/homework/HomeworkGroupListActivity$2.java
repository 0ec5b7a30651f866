package com.vallenix.android.s.homework;

import unnamed.ShareCallback;

/**
 * The group list's share callback; its shares are logged under the list's page name.
 */
final class HomeworkGroupListActivity$2 extends ShareCallback {
    final HomeworkGroupListActivity activity;

    HomeworkGroupListActivity$2(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageName() {
        return activity.getPageName();
    }
}
