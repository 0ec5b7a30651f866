/*
 * Reloads the card box in place.
 */
package com.vallenix.android.uni.lotterycard;

import android.widget.LinearLayout;
import com.vallenix.android.s.R;


/** Loads the card box again and shows it in place of what was there. */
public class CardBoxReloadApi extends CardBoxLoadApi {
    public CardBoxReloadApi(LotteryCardActivity activity) {
        super(activity);
    }

    @Override
    protected void onSuccess(Object result) {
        ((LinearLayout) activity.findViewById(R.id.lottery_card_container)).removeAllViews();
        // Runs after the container is emptied, so the new grids are not added beside the old ones.
        super.onSuccess(result);
    }
}
