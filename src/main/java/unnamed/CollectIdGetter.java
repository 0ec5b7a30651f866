/*
 * Gives a collect mark's question id as its key.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Collect;

/**
 * The question id of a collect mark read from the table.
 */
final class CollectIdGetter implements IdGetter<Collect> {
    CollectIdGetter(CollectTable table) {
    }

    @Override
    public int getId(Collect item) {
        return item.getQuestionId();
    }
}
