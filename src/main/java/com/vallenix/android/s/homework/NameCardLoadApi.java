/*
 * Fetches the user's card in the group, stores it on the activity where the cell's click listener
 * reads it, and puts the name in the cell.
 */
package com.vallenix.android.s.homework;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.StringUtils;
import unnamed.TitledTipFragment;

/**
 * Loads the user's name card in the group into the name card cell; a user without one is asked
 * for it (TitledTipFragment).
 */
final class NameCardLoadApi extends ApiCall {
    final HomeworkGroupInfoActivity activity;

    NameCardLoadApi(HomeworkGroupInfoActivity activity, int groupId, int userId) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members/" + userId + "/name-card"),
                HomeworkGroupNameCard.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        activity.nameCard = (HomeworkGroupNameCard) result;
        activity.nameCell.setContent(activity.nameCard.getName());
        // A blank name counts as having none, so the dialog asking for a name card opens.
        if (StringUtils.isBlank(activity.nameCard.getName())) {
            activity.dialogManager.showDialog(TitledTipFragment.class);
        }
    }
}
