/*
 * Posts the edited card for the given group and user. On success it hands the card back through
 * returnNameCard and closes the name card screen, reaching it through the listener. On failure the
 * screen stays open and shows a toast.
 */
package com.vallenix.android.s.homework;

import com.vallenix.android.common.exception.ApiException;

import unnamed.BasePostApi;
import unnamed.Config;
import unnamed.ToastUtils;

/**
 * Saves the new name card, returns it to the caller and closes the screen.
 */
final class NameCardUpdateApi extends BasePostApi {
    final NameCardConfirmListener listener;
    private final HomeworkGroupNameCard card;

    NameCardUpdateApi(NameCardConfirmListener listener, int groupId, int userId,
            HomeworkGroupNameCard card) {
        super(Config.getInstance().getUrl("/homework/groups/" + groupId + "/members/" + userId + "/name-card"), card);
        this.listener = listener;
        this.card = card;
    }

    @Override
    protected void onSuccess(Object result) {
        // Done before finish, so whatever returnNameCard sets on the screen is in place when it
        // closes.
        HomeworkGroupNameCardActivity.returnNameCard(listener.activity, card);
        listener.activity.finish();
    }

    @Override
    protected void onFailed(ApiException e) {
        super.onFailed(e);
        ToastUtils.show(R.string.homework_request_failed, false);
    }
}
