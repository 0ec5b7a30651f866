/*
 * Sends a POST with no body that removes a member from a group, with both ids in the path. On
 * success it shows a toast, returns to the group list and closes the info screen. On failure it
 * shows a toast after the base handling.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;

import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.ToastUtils;

/**
 * Takes the user out of the group, then goes back to the group list (which loads again).
 */
final class GroupQuitApi extends BasePostApi {
    final HomeworkGroupInfoActivity activity;

    GroupQuitApi(HomeworkGroupInfoActivity activity, int groupId, int userId) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members/" + userId + "/quit"), null);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        ToastUtils.show(R.string.homework_group_left, false);
        // CLEAR_TOP together with SINGLE_TOP brings back the list already in the back stack and
        // finishes the screens above it, instead of stacking a new list.
        activity.startActivity(new Intent(activity, HomeworkGroupListActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP));
        activity.finish();
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show(R.string.homework_request_failed, false);
    }
}
