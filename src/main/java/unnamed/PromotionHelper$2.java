package unnamed;

import com.vallenix.android.s.ui.SectionItemTextCell;

/** Once the cell is laid out, keeps a long title from crowding out the content. */
final class PromotionHelper$2 implements Runnable {
    private final SectionItemTextCell cell;

    PromotionHelper$2(PromotionHelper helper, SectionItemTextCell cell) {
        this.cell = cell;
    }

    @Override
    public void run() {
        PromotionHelper.access$3400(cell);
    }
}
