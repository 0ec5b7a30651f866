/*
 * addAll wraps each item in an ItemWrapper row and inserts a header row whenever the item's
 * section title differs from the last row's. getItems returns that live list, and clear empties
 * it.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Items in order, grouped under a header row each time the section (by the sectionizer) changes.
 * Items added later join the last section when they belong to it.
 */
public class SectionList<T> {
    public interface Sectionizer<T> {
        String getSectionTitle(T item);
    }

    private final Sectionizer<T> sectionizer;
    private final List<ItemWrapper<T>> items = new ArrayList<ItemWrapper<T>>();

    public SectionList(Sectionizer<T> sectionizer) {
        this.sectionizer = sectionizer;
    }

    public void addAll(Collection<? extends T> list) {
        for (T item : list) {
            String section = sectionizer.getSectionTitle(item);
            // Titles are compared with equals, so a null title throws. Example: A and B in "x",
            // then C in "y", give header x, A, B, header y, C; a later D in "y" follows C with no
            // new header.
            if (items.isEmpty() || !section.equals(items.get(items.size() - 1).sectionTitle)) {
                ItemWrapper<T> header = new ItemWrapper<T>();
                header.isHeader = true;
                header.text = section;
                header.sectionTitle = section;
                items.add(header);
            }
            ItemWrapper<T> row = new ItemWrapper<T>(item);
            row.sectionTitle = section;
            items.add(row);
        }
    }

    /** The rows: headers and items. */
    public List<ItemWrapper<T>> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
    }
}
