/*
 * A Runnable that calls PromotionHelper.fitLabel on the cell it holds.
 */
package unnamed;

import com.vallenix.android.s.ui.SectionItemTextCell;

/** Once the cell is laid out, keeps a long title from crowding out the content. */
final class PromotionLabelFitter implements Runnable {
    private final SectionItemTextCell cell;

    PromotionLabelFitter(PromotionHelper helper, SectionItemTextCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        PromotionHelper.fitLabel(cell);
    }
}
