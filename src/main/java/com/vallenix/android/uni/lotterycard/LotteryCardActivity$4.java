package com.vallenix.android.uni.lotterycard;

import android.widget.LinearLayout;

/** Loads the card box again and shows it in place of what was there. */
public class LotteryCardActivity$4 extends LotteryCardActivity$1 {
    public LotteryCardActivity$4(LotteryCardActivity activity) {
        super(activity);
    }

    @Override
    protected void onSuccess(Object result) {
        ((LinearLayout) activity.findViewById(2131427559)).removeAllViews();
        super.onSuccess(result);
    }
}
