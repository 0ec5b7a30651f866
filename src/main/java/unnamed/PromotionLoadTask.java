/*
 * Does the network and icon work in doInBackground and the hand-off in onPostExecute, which runs
 * on the main thread. It shares state with PromotionHelper: it clears helper.promotions before
 * reading getPromotions, and it reaches the listener through listenerRef, which may yield null.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;

import com.vallenix.android.s.data.discovery.promotion.Promotion;

import java.util.ArrayList;
import java.util.List;

/**
 * Fetches the promotions from the server into the user's PromotionStore and their icons into
 * the image cache, then hands the visible ones to the listener and counts the new ones. When
 * the server can't be reached, the stored ones are shown.
 */
final class PromotionLoadTask extends AsyncTask<Void, Void, Void> {
    private final PromotionHelper helper;

    PromotionLoadTask(PromotionHelper helper) {
        this.helper = helper;
    }

    @Override
    protected Void doInBackground(Void... params) {
        try {
            PromotionStore store = new PromotionStore(AccountManager.getInstance().getUserId());
            // The raw JSON is stored as it arrives; save also records whether it differs from what
            // was stored before.
            store.save((String) new ApiRequest(Config.getInstance().getUrl("/discovery/promotions"), null).syncCall());
            // A null list skips the icon step.
            List urls = PromotionHelper.collectUncachedIconUrls(store.load());
            if (urls != null) {
                List<Bitmap> bitmaps = new ArrayList<Bitmap>();
                for (Object url : urls) {
                    // Bitmaps are added in url order, so cacheIcons can pair each url with its
                    // bitmap by position.
                    bitmaps.add(ImageCache.getInstance().loadBitmap((String) url));
                }
                PromotionHelper.cacheIcons(helper, urls, bitmaps);
            }
        } catch (Exception e) {
            LogUtils.warn(this, "promotions not loaded: " + e);
        }
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // Cleared first, so the helper does not keep the list it held before this load.
        helper.promotions = null;
        List<Promotion> visible = PromotionHelper.filterVisible(helper.getPromotions());
        PromotionHelper.countUnread(visible);
        // If the listener is gone it gets nothing, though the unread count above has already been
        // updated.
        PromotionListener listener = helper.listenerRef.get();
        if (listener != null) {
            listener.showPromotions(visible);
        }
    }
}
