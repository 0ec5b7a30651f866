/*
 * Handles a tap on the solar entry while a promotion is shown on it: first passes the solar cell
 * and promotion to PromotionHelper, then calls the fragment's launchSolar.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.s.data.discovery.promotion.Promotion;

/** The solar entry as a promotion shows it: marks its event seen, then opens the solar app. */
final class DiscoverySolarPromotionClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;
    private final Promotion promotion;

    DiscoverySolarPromotionClickListener(DiscoveryFragment fragment, Promotion promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        PromotionHelper.handleCellClick(fragment.solarCell, promotion);
        fragment.launchSolar();
    }
}
