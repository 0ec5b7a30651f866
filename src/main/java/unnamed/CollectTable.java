/*
 * Stores collect marks as JSON rows keyed by user and question.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Collect;

/**
 * The collect marks (table_collect).
 */
public final class CollectTable extends JsonRowTable<Collect> {
    CollectTable() {
        super("table_collect");
    }

    public void save(int userId, Collect collect) {
        // The key is the question id taken from the mark itself.
        save(userId, collect.getQuestionId(), collect);
    }
}
