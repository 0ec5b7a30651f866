/*
 * Handles a tap on a promotion row, using the promotion, the page name and the row's cell captured
 * when the row was built.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.discovery.promotion.Promotion;
import com.vallenix.android.s.ui.SectionItemTextCell;

/**
 * A promotion row's click: logs it under the page, marks its event seen (dropping the "new"
 * badge and count when it showed) and opens its page.
 */
final class PromotionClickListener implements View.OnClickListener {
    private final Promotion promotion;
    private final String page;
    private final boolean showNew;
    private final SectionItemTextCell cell;

    PromotionClickListener(PromotionHelper helper, Promotion promotion, String page, boolean showNew, SectionItemTextCell cell) {
        this.promotion = promotion;
        this.page = page;
        this.showNew = showNew;
        this.cell = cell;
    }

    @Override
    public void onClick(View view) {
        // Logged under "<page>/Promotion" with the switch key: page "Home" gives "Home/Promotion".
        ResourceHelper.getInstance().logEvent(page + "/Promotion", "click", promotion.getSwitchKey());
        // Only a row built with the badge clears its label background (drawable 0) and lowers the
        // new-promotion count.
        if (showNew) {
            ThemePlugin.getInstance().applyBackgroundDrawable(cell.getLabelView(), 0);
            AccountSetting.getInstance().decreaseNewPromotionCount();
        }
        // The event id is saved on every tap, so the promotion's current event is marked seen
        // whether or not the badge showed.
        AccountSetting.getInstance().savePromotionEventId(promotion.getSwitchKey(), promotion.getEventId());
        UrlRouter.route(null, promotion.getUrl());
    }
}
