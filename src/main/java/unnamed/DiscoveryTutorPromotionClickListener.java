/*
 * Handles a tap on the tutor entry while a promotion is shown on it: first passes the tutor cell
 * and promotion to PromotionHelper, then calls the fragment's launchTutor.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.s.data.discovery.promotion.Promotion;

/** The tutor entry as a promotion shows it: marks its event seen, then opens the tutor app. */
final class DiscoveryTutorPromotionClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;
    private final Promotion promotion;

    DiscoveryTutorPromotionClickListener(DiscoveryFragment fragment, Promotion promotion) {
        this.fragment = fragment;
        this.promotion = promotion;
    }

    @Override
    public void onClick(View view) {
        PromotionHelper.handleCellClick(fragment.tutorCell, promotion);
        fragment.launchTutor();
    }
}
