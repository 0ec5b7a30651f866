/*
 * Orders items by a list of ids. With ids [7, 3], items with ids 3 and 7 land at out[1] and
 * out[0]. Items whose id is absent are skipped, and when two items share an id the later one wins.
 */
package unnamed;

import java.util.List;

/**
 * Puts each item into out at the index of its id in ids; ids without an item keep null.
 */
public final class ListArranger {
    private ListArranger() {
    }

    public static <T> void arrange(List<T> items, List<Integer> ids, T[] out, IdGetter<T> idGetter) {
        for (T item : items) {
            int index = ids.indexOf(idGetter.getId(item));
            if (index >= 0) {
                out[index] = item;
            }
        }
    }
}
