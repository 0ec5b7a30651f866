/*
 * Turns each target picked in the share dialog into a call on the award page's share agent. Every
 * handler first runs the base ShareCallback handler. It then passes the activity to the agent from
 * AwardCardApplyActivity.getShareAgent, along with the chosen package and activity names for QQ
 * and other apps.
 */
package com.vallenix.android.uni.lotterycard;

import unnamed.ShareCallback;

/** Sends the award to the target chosen in the share dialog, through the activity's share agent. */
final class AwardShareCallback extends ShareCallback {
    private final AwardCardApplyActivity activity;

    AwardShareCallback(AwardCardApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareToWechat() {
        super.onShareToWechat();
        // WeChat, Moments and Qzone take an extra false flag; Weibo takes none.
        AwardCardApplyActivity.getShareAgent(activity).shareToWechat(activity, false);
    }

    @Override
    public void onShareToMoments() {
        super.onShareToMoments();
        AwardCardApplyActivity.getShareAgent(activity).shareToMoments(activity, false);
    }

    @Override
    public void onShareToQzone() {
        super.onShareToQzone();
        AwardCardApplyActivity.getShareAgent(activity).shareToQzone(activity, false);
    }

    @Override
    public void onShareToWeibo() {
        super.onShareToWeibo();
        AwardCardApplyActivity.getShareAgent(activity).shareToWeibo(activity);
    }

    @Override
    public void onShareToQq(String packageName, String activityName) {
        super.onShareToQq(packageName, activityName);
        AwardCardApplyActivity.getShareAgent(activity).shareToQq(activity, packageName, activityName);
    }

    @Override
    public void onShareToApp(String packageName, String activityName) {
        super.onShareToApp(packageName, activityName);
        AwardCardApplyActivity.getShareAgent(activity).shareToApp(activity, packageName, activityName);
    }

    @Override
    public String getPageName() {
        // The page name comes from the activity, not from this callback.
        return activity.getPageName();
    }
}
