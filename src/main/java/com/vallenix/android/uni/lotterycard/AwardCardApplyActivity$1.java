package com.vallenix.android.uni.lotterycard;

import unnamed.ShareDialog;
import unnamed.TitleBarDelegate;

/** The bar's right button shares the award: the share dialog's choice goes to cardListener. */
final class AwardCardApplyActivity$1 extends TitleBarDelegate {
    private final AwardCardApplyActivity activity;

    AwardCardApplyActivity$1(AwardCardApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        activity.cardListener.bindDialog(AwardCardApplyActivity.access$3000(activity).dialogManager.showDialog(ShareDialog.class));
    }
}
