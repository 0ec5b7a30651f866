/*
 * Opens what a lottery card leads to and then closes its dialog through the base close listener.
 */
package unnamed;

import android.view.View;

/**
 * The secondary button: for an award (type 2) its claim page, for a coupon (type 3) the tutor app,
 * or its intro page where the app is not installed; then the dialog closes.
 */
final class LotterySecondaryButtonListener extends LotteryDialogCloseListener {
    LotterySecondaryButtonListener(LotteryCardDialog dialog) {
        super(dialog);
    }

    @Override
    public void onClick(View view) {
        // Every type except 3 is sent to the claim page, not just type 2.
        if (dialog.card.getType() != 3) {
            AwardDetailLauncher.launchAwardApply(dialog.getContext(), dialog.card.getType(), dialog.card.getAwardId());
        } else if (TutorEntryConfig.isInstalled()) {
            TutorEntryConfig.openTutor();
        } else {
            DownloadUtils.openUrl(dialog.getContext(), dialog.card.getIntroLink().getUrl());
        }
        // Closes and notifies the card listener only after the navigation has started.
        super.onClick(view);
    }
}
