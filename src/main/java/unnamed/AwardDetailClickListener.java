/*
 * Click handler that opens the award detail screen for the dialog's card. It builds the launch
 * arguments from the card's image URL, type and award id, plus the themed image cover color.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

final class AwardDetailClickListener implements View.OnClickListener {
    final LotteryCardDialog dialog;

    AwardDetailClickListener(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View view) {
        String imageUrl = ImageUrlHelper.getImageUrl(dialog.card.getImageId());
        Bundle bundle = AwardDetailLauncher.createArguments(imageUrl, dialog.card.getType(), dialog.card.getAwardId(),
                ThemeResources.getThemeColor(dialog.getContext(), R.color.image_cover),
                false);
        AwardDetailLauncher.launch(dialog.getContext(), bundle);
    }
}
