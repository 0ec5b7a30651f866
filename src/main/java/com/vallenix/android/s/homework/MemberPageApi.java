/*
 * Fetches one page of a group's members by group id and page number. It passes the parsed page, or
 * the error, to static handlers on HomeworkGroupMemberListActivity.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.common.exception.ApiException;

import unnamed.ApiCall;
import unnamed.Config;

/**
 * One page (15) of the group's members, counted from page 0.
 */
final class MemberPageApi extends ApiCall {
    final HomeworkGroupMemberListActivity activity;

    MemberPageApi(HomeworkGroupMemberListActivity activity, int userId, int groupId, int page) {
        // The page size is fixed at 15 in the query, so page 0 is members 1–15 and page 2 is
        // members 31–45.
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members?page=" + page + "&pageSize=15"),
                HomeworkGroupMemberPage.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        HomeworkGroupMemberListActivity.handleLoadSuccess(activity, (HomeworkGroupMemberPage) result);
    }

    @Override
    protected void onFailed(ApiException e) {
        // The base onFailed is not called; only the activity's handler reacts to the error.
        HomeworkGroupMemberListActivity.handleLoadError(activity, e);
    }
}
