/*
 * Flattens groups of items into one list while remembering each item's index inside its own group.
 * A single position in the combined list then yields both the item and that index.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

/** Items in groups, read by one position running through all groups. */
public final class ItemList<T> {
    private final List<T> items = new ArrayList<T>();
    private final List<Integer> indexes = new ArrayList<Integer>();

    public void addGroup(List<T> group) {
        for (int i = 0; i < group.size(); i++) {
            items.add(group.get(i));
            // Adding the groups [a, b] and then [c] gives indexes 0, 1, 0. Positions outside 0 to
            // size-1 throw IndexOutOfBoundsException.
            indexes.add(i);
        }
    }

    public int size() {
        return items.size();
    }

    public T getItem(int position) {
        return items.get(position);
    }

    /** The item's place within its group, from 0. */
    public int getIndex(int position) {
        return indexes.get(position);
    }
}
