package com.vallenix.android.uni.lotterycard;

import android.view.View;

import com.vallenix.android.s.R;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.web.WebBrowseActivity;

import unnamed.ShareCallback;

/**
 * Web page activity whose back bar shows a right-hand action only when the intent carries
 * "lottery_card_type".
 */
public class AwardCardApplyActivity extends WebBrowseActivity
{
    int cardType;
    int awardId;
    ShareAgent shareAgent;
    ShareCallback shareCallback = new AwardShareCallback(this);

    // Creates the share agent on first use.
    static ShareAgent getShareAgent(AwardCardApplyActivity activity)
    {
        if (activity.shareAgent == null)
        {
            activity.shareAgent = new AwardShareAgent(activity);
        }
        return activity.shareAgent;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_award_card_apply;
    }

    @Override
    public final void hideWebView()
    {
        // The right action starts hidden. It is shown only when a
        // card type other than -1 arrives. Otherwise awardId is never read and keeps 0.
        backBar.setRightVisibility(View.GONE);
        backBar.setDelegate(new AwardShareBarDelegate(this));
        cardType = getIntent().getIntExtra("lottery_card_type", -1);
        if (cardType != -1)
        {
            awardId = getIntent().getIntExtra("lottery_card_award_id", -1);
            backBar.setRightVisibility(View.VISIBLE);
        }
    }
}
