/*
 * Groups a category with its type toggles; the constructor writes the category's id into each
 * toggle, so a toggle on its own knows its category.
 */
package unnamed;

import com.vallenix.android.s.data.misc.QuizRange;

/**
 * A category of the quiz range screen and a toggle per paper type.
 */
public class QuizRangeItem {
    public final QuizRange.DefaultRange category;
    public final QuizRangeTypeItem[] items;
    /** The category is always on. */
    public final boolean force;

    public QuizRangeItem(QuizRange.DefaultRange category, QuizRangeTypeItem[] items, boolean force) {
        this.category = category;
        this.items = items;
        this.force = force;
        for (QuizRangeTypeItem item : items) {
            item.rangeId = category.getId();
        }
    }
}
