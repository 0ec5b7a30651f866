package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.discovery.promotion.Promotion;

import java.util.List;

/** The type of a promotion list in JSON. */
final class PromotionHelper$1 extends TypeToken<List<Promotion>> {
    PromotionHelper$1(PromotionHelper helper) {
    }
}
