/*
 * Supplies the marked-question filter type that rows are grouped under.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.MarkedQuestionBaseItem;

/** The filter the marked list shows its rows under. */
public interface FilterTypeProvider {
    MarkedQuestionBaseItem.FilterType getFilterType();
}
