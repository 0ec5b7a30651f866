/*
 * Requests page 0 with 15 members of the homework group and hands the parsed
 * HomeworkGroupMemberPage to the section view's static renderMemberPage. Failures get ApiCall's
 * default handling only.
 */
package com.vallenix.android.s.ui.discovery;

import com.vallenix.android.s.homework.HomeworkGroupMemberPage;

import unnamed.ApiCall;
import unnamed.Config;

/**
 * Loads the group's first page of members (15) into the members section: the count and their
 * avatars.
 */
public final class GroupMemberSectionLoadApi extends ApiCall {
    final HomeworkGroupMemberSectionView view;

    public GroupMemberSectionLoadApi(HomeworkGroupMemberSectionView view, int userId, int groupId) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members?page=0&pageSize=15"),
                HomeworkGroupMemberPage.class);
        this.view = view;
    }

    @Override
    protected void onSuccess(Object result) {
        HomeworkGroupMemberSectionView.renderMemberPage(view, (HomeworkGroupMemberPage) result);
    }
}
