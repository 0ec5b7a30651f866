/*
 * Share agent for the award page: the share content comes from a request built from the activity's
 * awardId.
 */
package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.s.share.ShareAgent;

import unnamed.ApiRequest;
import unnamed.ImageUrls;

/** Shares the award the page is about: the server says what to send. */
final class AwardShareAgent extends ShareAgent {
    private final AwardCardApplyActivity activity;

    AwardShareAgent(AwardCardApplyActivity activity) {
        this.activity = activity;
    }

    @Override
    protected ApiRequest createShareInfoRequest() {
        // awardId is read when the request is made, so it follows the activity's current award.
        return new ApiRequest(ImageUrls.getAwardShareInfoUrl(activity.awardId), null);
    }
}
