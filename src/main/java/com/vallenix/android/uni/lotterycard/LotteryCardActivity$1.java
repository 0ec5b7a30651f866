package com.vallenix.android.uni.lotterycard;

import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.ImageUrls;
import unnamed.JsonMapper;
import unnamed.ToastUtils;

/** Loads the card box and adds its award and coupon grid, then its post card packages. */
public class LotteryCardActivity$1 extends BaseApi {
    final LotteryCardActivity activity;

    LotteryCardActivity$1(LotteryCardActivity activity) {
        super(ImageUrls.getLotteryCardsUrl(), null);
        this.activity = activity;
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), LotteryResult.class);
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
