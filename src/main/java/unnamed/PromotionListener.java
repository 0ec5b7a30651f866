/*
 * Receives only the visible promotions, from PromotionLoadTask.onPostExecute on the main thread.
 */
package unnamed;

import com.vallenix.android.s.data.discovery.promotion.Promotion;

import java.util.List;

/** Shows the promotions PromotionHelper loaded. */
public interface PromotionListener {
    void showPromotions(List<Promotion> promotions);
}
