package com.vallenix.android.uni.lotterycard;

import com.vallenix.android.s.R;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.web.WebBrowseActivity;
import com.vallenix.android.uni.activity.base.BaseActivity;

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
    ShareCallback cardListener = new AwardCardApplyActivity$2(this);

    static BaseActivity access$3000(AwardCardApplyActivity activity)
    {
        return activity;
    }

    // Creates the share agent on first use.
    static ShareAgent access$3200(AwardCardApplyActivity activity)
    {
        if (activity.shareAgent == null)
        {
            activity.shareAgent = new AwardCardApplyActivity$3(activity);
        }
        return activity.shareAgent;
    }

    static BaseActivity access$3300(AwardCardApplyActivity activity)
    {
        return activity;
    }

    static BaseActivity access$3400(AwardCardApplyActivity activity)
    {
        return activity;
    }

    static BaseActivity access$3500(AwardCardApplyActivity activity)
    {
        return activity;
    }

    static BaseActivity access$3600(AwardCardApplyActivity activity)
    {
        return activity;
    }

    static BaseActivity access$3800(AwardCardApplyActivity activity)
    {
        return activity;
    }

    static BaseActivity access$3900(AwardCardApplyActivity activity)
    {
        return activity;
    }

    @Override
    public final int getLayoutId()
    {
        return R.layout.activity_award_card_apply;
    }

    @Override
    public final void hideWebView()
    {
        // The right action starts hidden (8 is View.GONE). It is shown (0, VISIBLE) only when a
        // card type other than -1 arrives. Otherwise awardId is never read and keeps 0.
        backBar.setRightVisibility(8);
        backBar.setDelegate(new AwardCardApplyActivity$1(this));
        cardType = getIntent().getIntExtra("lottery_card_type", -1);
        if (cardType != -1)
        {
            awardId = getIntent().getIntExtra("lottery_card_award_id", -1);
            backBar.setRightVisibility(0);
        }
    }
}
