/*
 * Handles the two links of the empty group-list tip for HomeworkGroupListActivity. Each link first
 * logs a GroupList event, then either shares through the activity's share agent or opens the
 * teacher page in a web screen.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;

import unnamed.Config;
import unnamed.EmptyGroupTipViewDelegate;
import unnamed.ResourceHelper;

/**
 * The empty tip's links: invite a teacher (share the invitation), or, for a teacher, the page on
 * making a group.
 */
final class EmptyGroupTipListener implements EmptyGroupTipViewDelegate {
    final HomeworkGroupListActivity activity;

    EmptyGroupTipListener(HomeworkGroupListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onInviteTeacherClicked() {
        ResourceHelper.getInstance().logEvent("GroupList", "inviteTeacher");
        HomeworkGroupListActivity.getShareAgent(activity).share(activity);
    }

    @Override
    public void onTeacherEntryClicked() {
        ResourceHelper.getInstance().logEvent("GroupList", "teacherEntry");
        // The web screen is named by a class-name string, not a class literal, so a missing class
        // fails only when the link is tapped.
        Intent intent = new Intent().setClassName(activity, "com.vallenix.android.s.web.WebBrowseActivity");
        // Passes the teacher page's full URL and its title as extras.
        intent.putExtra("url", Config.getInstance().getUrl("/homework/teacher"));
        intent.putExtra("title", "我是老师");
        activity.startActivity(intent);
    }
}
