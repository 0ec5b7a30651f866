/*
 * Subclassing TypeToken keeps the generic List<Promotion> type at run time for JSON parsing.
 */
package unnamed;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.data.discovery.promotion.Promotion;

import java.util.List;

/** The type of a promotion list in JSON. */
final class PromotionListType extends TypeToken<List<Promotion>> {
    PromotionListType(PromotionHelper helper) {
    }
}
