/*
 * Handles a tap on the card box entry while a promotion is shown on it: first passes the cell and
 * promotion to PromotionHelper, then opens the card box as the plain listener does.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.s.data.discovery.promotion.Promotion;

/** The card box entry as a promotion shows it: marks its event seen, then opens the card box. */
final class DiscoveryCardBoxPromotionClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;
    private final Promotion promotion;

    DiscoveryCardBoxPromotionClickListener(DiscoveryFragment fragment, Promotion promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        PromotionHelper.handleCellClick(fragment.fudaoCell, promotion);
        // A fresh plain listener is made for each tap, so both entry forms share a single way of
        // starting the screen.
        new DiscoveryCardBoxClickListener().onClick(view);
    }
}
