/*
 * Requests the card box from the lottery cards URL, parsed as a LotteryResult, and on success
 * hands it to the activity to build the grids.
 */
package com.vallenix.android.uni.lotterycard;

import unnamed.ApiCall;
import unnamed.ImageUrls;
import unnamed.ToastUtils;

/** Loads the card box and adds its award and coupon grid, then its post card packages. */
public class CardBoxLoadApi extends ApiCall {
    final LotteryCardActivity activity;

    CardBoxLoadApi(LotteryCardActivity activity) {
        super(ImageUrls.getLotteryCardsUrl(), LotteryResult.class);
        this.activity = activity;
    }

    @Override
    protected void onSuccess(Object result) {
        // Awards and coupons are added before the post card packages, which sets the order of the
        // grids.
        LotteryCardActivity.addAwardGrid(activity, (LotteryResult) result);
        LotteryCardActivity.addPostCardGrids(activity, (LotteryResult) result);
    }

    @Override
    protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
        // Base failure handling runs first, then a toast reports the failed load.
        super.onFailed(e);
        ToastUtils.show("卡包加载失败");
    }
}
