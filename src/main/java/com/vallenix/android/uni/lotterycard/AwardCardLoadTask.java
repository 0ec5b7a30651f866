/*
 * Fills the award and coupon grid one cell at a time. Each task builds the cell's name and picture
 * off the main thread, writes it into the adapter's list, then asks the activity to start the task
 * for the next index. Awards take the first indexes and coupons follow, so one index runs over
 * both arrays.
 */
package com.vallenix.android.uni.lotterycard;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.Map;

import unnamed.LotteryCardAdapter;

/**
 * Loads the picture of the award or coupon at index (awards first, then coupons) into its place
 * in the grid, then goes on with the next.
 */
final class AwardCardLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {
    private final LotteryCardActivity activity;
    private final int index;
    private final CouponCard[] couponCards;
    private final AwardCard[] awardCards;
    private final LotteryCardAdapter adapter;
    private final LotteryCardGridView gridView;

    AwardCardLoadTask(LotteryCardActivity activity, int index, CouponCard[] couponCards, AwardCard[] awardCards,
            LotteryCardAdapter adapter, LotteryCardGridView gridView) {
        this.activity = activity;
        this.index = index;
        this.couponCards = couponCards;
        this.awardCards = awardCards;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        Map<String, Object> item = new HashMap<String, Object>();
        // Indexes past the awards map onto coupons: with 3 awards, index 4 is couponCards[1].
        if (index < awardCards.length) {
            AwardCard card = awardCards[index];
            item.put("card", card);
            item.put("name", card.isClaimed() ? card.getName() + "（已领取）" : card.getName());
            item.put("image", LotteryCardAdapter.fetchImage(card.getImageId()));
        } else {
            CouponCard card = couponCards[index - awardCards.length];
            item.put("card", card);
            item.put("name", card.getName());
            item.put("image", LotteryCardAdapter.fetchImage(card.getImageId()));
        }
        return item;
    }

    @Override
    protected void onPostExecute(Map<String, Object> item) {
        // A finishing activity gets no update, and the chain of tasks stops here.
        if (!activity.isFinishing()) {
            // Overwrites the entry at the same index (set, not add), so the adapter's list must
            // already hold an item for this index.
            adapter.items.set(index, item);
            adapter.notifyDataSetChanged();
            activity.loadAwardCards(index + 1, awardCards, couponCards, gridView, adapter);
        }
    }
}
