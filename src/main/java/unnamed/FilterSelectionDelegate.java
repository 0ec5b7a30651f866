/*
 * Lets a FilterDialog read the current filter and per-filter counts from its screen and hand back
 * the user's choice; positions follow FilterType.values() order.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;

/** The screen a FilterDialog filters: its filter, how many items each filter takes, and the pick. */
public interface FilterSelectionDelegate {
    void onFilterSelected(MarkedQuestionBaseItem.FilterType type);

    MarkedQuestionBaseItem.FilterType getSelectedFilter();

    /** How many items the filter at this position of FilterType.values() takes. */
    int getCount(int position);
}
