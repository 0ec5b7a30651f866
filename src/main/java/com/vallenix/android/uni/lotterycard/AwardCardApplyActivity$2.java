package com.vallenix.android.uni.lotterycard;

import unnamed.ShareCallback;

/** Sends the award to the target chosen in the share dialog, through the activity's share agent. */
final class AwardCardApplyActivity$2 extends ShareCallback {
    private final AwardCardApplyActivity activity;

    AwardCardApplyActivity$2(AwardCardApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareToWechat() {
        super.onShareToWechat();
        AwardCardApplyActivity.access$3200(activity).shareToWechat(AwardCardApplyActivity.access$3300(activity), false);
    }

    @Override
    public void onShareToMoments() {
        super.onShareToMoments();
        AwardCardApplyActivity.access$3200(activity).shareToMoments(AwardCardApplyActivity.access$3400(activity), false);
    }

    @Override
    public void onShareToQzone() {
        super.onShareToQzone();
        AwardCardApplyActivity.access$3200(activity).shareToQzone(AwardCardApplyActivity.access$3500(activity), false);
    }

    @Override
    public void onShareToWeibo() {
        super.onShareToWeibo();
        AwardCardApplyActivity.access$3200(activity).shareToWeibo(AwardCardApplyActivity.access$3600(activity));
    }

    @Override
    public void onShareToQq(String packageName, String activityName) {
        super.onShareToQq(packageName, activityName);
        AwardCardApplyActivity.access$3200(activity).shareToQq(AwardCardApplyActivity.access$3800(activity), packageName, activityName);
    }

    @Override
    public void onShareToApp(String packageName, String activityName) {
        super.onShareToApp(packageName, activityName);
        AwardCardApplyActivity.access$3200(activity).shareToApp(AwardCardApplyActivity.access$3900(activity), packageName, activityName);
    }

    @Override
    public String getPageName() {
        return activity.getPageName();
    }
}
