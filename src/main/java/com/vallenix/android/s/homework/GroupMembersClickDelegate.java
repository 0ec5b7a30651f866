/*
 * Opens the member list screen from the group info screen with the group id. When the member
 * section already holds members, it also passes them as JSON under "member_list".
 */
package com.vallenix.android.s.homework;

import android.content.Intent;

import unnamed.HomeworkGroupMemberSectionViewDelegate;
import unnamed.JsonMapper;

/**
 * A tap on the members section opens all the members, starting with those already loaded.
 */
final class GroupMembersClickDelegate implements HomeworkGroupMemberSectionViewDelegate {
    final HomeworkGroupInfoActivity activity;

    GroupMembersClickDelegate(HomeworkGroupInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMembersClicked() {
        Intent intent = new Intent(activity, HomeworkGroupMemberListActivity.class);
        intent.putExtra("group_id", activity.groupInfo.getId());
        // If no members are loaded yet, the extra is left out and the new screen gets only the
        // group id.
        if (activity.memberSectionView.members != null) {
            intent.putExtra("member_list", JsonMapper.toJson(activity.memberSectionView.members));
        }
        activity.startActivity(intent);
    }
}
