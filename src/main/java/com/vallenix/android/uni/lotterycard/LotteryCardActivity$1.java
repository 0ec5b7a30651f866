package com.vallenix.android.uni.lotterycard;

import unnamed.ApiCall;
import unnamed.ImageUrls;
import unnamed.ToastUtils;

/** Loads the card box and adds its award and coupon grid, then its post card packages. */
public class LotteryCardActivity$1 extends ApiCall {
    final LotteryCardActivity activity;

    LotteryCardActivity$1(LotteryCardActivity activity) {
        super(ImageUrls.getLotteryCardsUrl(), LotteryResult.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        LotteryCardActivity.access$3300(activity, (LotteryResult) result);
        LotteryCardActivity.access$3400(activity, (LotteryResult) result);
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        super.onFailed(e);
        ToastUtils.show("卡包加载失败");
    }
}
