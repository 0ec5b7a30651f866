/*
 * The activity's alreadyJoined flag selects the mode. If joined, it opens the group's homework
 * list with the group as JSON and closes the info screen. If not, it posts a join request, and
 * both success and a 409 set the flag through joined and refresh the button, so the next tap
 * enters the group.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;

import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.JsonMapper;
import unnamed.ToastUtils;

/**
 * The join button: joins the group, or, once in it, opens the group's homework.
 */
final class JoinButtonClickListener implements View.OnClickListener {
    final HomeworkGroupInfoActivity activity;

    JoinButtonClickListener(HomeworkGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (activity.alreadyJoined) {
            Intent intent = new Intent(activity, HomeworkListActivity.class);
            intent.putExtra("group_info", JsonMapper.toJson(activity.groupInfo));
            activity.startActivity(intent);
            // Because the info screen finishes here, pressing back in the homework list skips it.
            activity.finish();
            return;
        }
        new BasePostApi(Config.getInstance().getUrl("/homework/groups/" + activity.groupInfo.getId() + "/join"), null) {
            @Override
            protected void onSuccess(Object result) {
                joined();
                ToastUtils.show(R.string.homework_group_joined, false);
            }

            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                if (e.getStatusCode() == 409) { // in the group already
                    joined();
                    return true;
                }
                // A 404 means the group is gone. The flag stays false, so the button still offers
                // to join.
                if (e.getStatusCode() == 404) {
                    ToastUtils.show(R.string.homework_group_gone, false);
                    return true;
                }
                // Any other status is left to the base class.
                return false;
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                ToastUtils.show(R.string.homework_request_failed, false);
            }
        }.call(activity);
    }

    private void joined() {
        activity.alreadyJoined = true;
        activity.updateJoinButton();
    }
}
