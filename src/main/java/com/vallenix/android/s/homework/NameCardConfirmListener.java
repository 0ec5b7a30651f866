/*
 * On confirm it compares the trimmed input with the current card, and an unchanged name just
 * closes the screen. A changed name must pass InputValidator and the forbidden-word filter before
 * NameCardUpdateApi posts it for the logged-in user. The request gets this listener, and on
 * success it reaches the screen through it.
 */
package com.vallenix.android.s.homework;

import android.widget.CheckedTextView;

import com.vallenix.android.uni.exception.NotLoginException;

import unnamed.AccountManager;
import unnamed.ForbiddenWordFilter;
import unnamed.InputValidator;
import unnamed.LogUtils;
import unnamed.TextChangeListener;
import unnamed.ToastUtils;

/**
 * Confirm handler for the name card screen. It sends a changed, valid name for the group.
 */
final class NameCardConfirmListener extends TextChangeListener {
    final HomeworkGroupNameCardActivity activity;

    NameCardConfirmListener(HomeworkGroupNameCardActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final void onConfirmClick(CheckedTextView confirmButton) {
        String content = activity.nameEdit.getText().toString().trim();
        // The check is made on the trimmed text, so a change that only adds surrounding spaces
        // closes the screen without a request.
        if (content.equals(activity.nameCard.getName())) {
            activity.finish();
        } else if (InputValidator.check(activity, content, 1)) {
            if (ForbiddenWordFilter.getInstance().containsForbiddenWord(content)) {
                ToastUtils.show(R.string.name_card_forbidden_word, false);
                return;
            }
            // A missing "group_id" is passed on as -1.
            int groupId = activity.getIntent().getIntExtra("group_id", -1);
            try {
                new NameCardUpdateApi(
                        this,
                        groupId,
                        AccountManager.getInstance().getLoginUserId(),
                        new HomeworkGroupNameCard(content))
                        .call(activity);
            } catch (NotLoginException e) {
                // Without a logged-in user no request is made; the error is only logged and the
                // screen stays open.
                LogUtils.error(this, "", e);
            }
        }
    }
}
