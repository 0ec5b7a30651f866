/*
 * Looks up one group by the typed number, which is used as a path segment, and expects a
 * HomeworkGroupInfo back. A found group opens the info screen in join mode, with the group as JSON
 * and a flag for whether the list already holds it. A 404 counts as no such group.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.ToastUtils;

/**
 * Finds the group with the typed number and opens it to be joined (saying whether the user is
 * in it already); no such group shows the no-result toast.
 */
final class GroupSearchApi extends ApiCall {
    final HomeworkGroupListActivity activity;

    GroupSearchApi(HomeworkGroupListActivity activity, String groupNumber) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupNumber), HomeworkGroupInfo.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        HomeworkGroupInfo group = (HomeworkGroupInfo) result;
        Intent intent = new Intent(activity, HomeworkGroupInfoActivity.class);
        intent.putExtra("group_info", JsonMapper.toJson(group));
        intent.putExtra("is_for_join", true);
        // The flag is worked out against the groups the list activity has loaded, through its
        // static containsGroup.
        intent.putExtra("already_join", HomeworkGroupListActivity.containsGroup(activity, group));
        activity.startActivity(intent);
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Returning false leaves any status other than 404 to the base class. Returning true after
        // the no-result toast marks the 404 as handled.
        if (e.getStatusCode() != 404) {
            return false;
        }
        HomeworkGroupListActivity.showNoResultToast();
        return true;
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show(R.string.toast_load_failed, false);
    }
}
