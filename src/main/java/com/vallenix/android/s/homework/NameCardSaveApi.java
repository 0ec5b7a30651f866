/*
 * Posts the card as the body to the current user's name-card path. The activity's nameCard and
 * cell change only after the server accepts it, so a failed save leaves the old name with a
 * failure toast.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.common.exception.ApiException;

import unnamed.AccountManager;
import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.ToastUtils;

/**
 * Saves the name card typed in the dialog and shows it in the name card cell.
 */
final class NameCardSaveApi extends BasePostApi {
    final HomeworkGroupInfoActivity activity;
    /**
     * Kept so that onSuccess applies exactly the card that was sent.
     */
    private final HomeworkGroupNameCard card;

    NameCardSaveApi(HomeworkGroupInfoActivity activity, int groupId, HomeworkGroupNameCard card) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members/"
                + AccountManager.getInstance().getUserId() + "/name-card"), card);
        this.activity = activity;
        this.card = card;
    }

    @Override
    protected void onSuccess(Object result) {
        activity.nameCard = card;
        activity.nameCell.setContent(card.getName());
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show(R.string.homework_request_failed, false);
    }
}
