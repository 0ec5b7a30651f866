/*
 * Title bar delegate for the award page whose right button opens the share dialog.
 */
package com.vallenix.android.uni.lotterycard;

import unnamed.ShareDialog;
import unnamed.TitleBarDelegate;

/** The bar's right button shares the award: the share dialog's choice goes to shareCallback. */
final class AwardShareBarDelegate extends TitleBarDelegate {
    private final AwardCardApplyActivity activity;

    AwardShareBarDelegate(AwardCardApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRightClick() {
        // The dialog shown is bound to the activity's shareCallback, so the target picked there
        // reaches AwardShareCallback.
        activity.shareCallback.bindDialog(activity.dialogManager.showDialog(ShareDialog.class));
    }
}
