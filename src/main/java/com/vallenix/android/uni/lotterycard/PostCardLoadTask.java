/*
 * Fills a package's grid one cell at a time. Each task builds the card's label and picture off the
 * main thread, writes it into the adapter's list at the same index, then asks the activity to
 * start the task for the next index.
 */
package com.vallenix.android.uni.lotterycard;

import android.os.AsyncTask;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.LotteryCardAdapter;

/**
 * Puts the post card at index in its place in the package's grid, with its picture once it is
 * scratched (an unscratched one shows its cover), then goes on with the next.
 */
final class PostCardLoadTask extends AsyncTask<Void, Void, Map<String, Object>> {
    private final LotteryCardActivity activity;
    private final List<PostCard> cards;
    private final int index;
    private final LotteryCardAdapter adapter;
    private final LotteryCardGridView gridView;

    PostCardLoadTask(LotteryCardActivity activity, List<PostCard> cards, int index, LotteryCardAdapter adapter,
            LotteryCardGridView gridView) {
        this.activity = activity;
        this.cards = cards;
        this.index = index;
        this.adapter = adapter;
        this.gridView = gridView;
    }

    @Override
    protected Map<String, Object> doInBackground(Void... params) {
        PostCard card = cards.get(index);
        Map<String, Object> item = new HashMap<String, Object>();
        item.put("card", card);
        // An unscratched card gets the scratch label and a null image, and no picture is fetched
        // for it.
        item.put("name", card.isScratched() ? card.getName() : "刮一刮");
        item.put("image", card.isScratched() ? LotteryCardAdapter.fetchImage(card.getImageId()) : null);
        return item;
    }

    @Override
    protected void onPostExecute(Map<String, Object> item) {
        // If the activity is finishing, the cell is not updated and no further card is loaded.
        if (!activity.isFinishing()) {
            adapter.items.set(index, item);
            adapter.notifyDataSetChanged();
            activity.loadPostCards(index + 1, cards, gridView, adapter);
        }
    }
}
