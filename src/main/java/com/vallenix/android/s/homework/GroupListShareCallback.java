/*
 * Share callback for the group list that keeps the activity only to read its page name, so shares
 * made from the list are logged under that page.
 */
package com.vallenix.android.s.homework;

import unnamed.ShareCallback;

/**
 * The group list's share callback; its shares are logged under the list's page name.
 */
final class GroupListShareCallback extends ShareCallback {
    final HomeworkGroupListActivity activity;

    GroupListShareCallback(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public String getPageName() {
        return activity.getPageName();
    }
}
