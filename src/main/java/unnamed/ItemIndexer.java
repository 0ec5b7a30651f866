/*
 * Implements SectionIndexer over ItemWrapper rows. The constructor scans once, keeping the first
 * character and the row position of each titled level-2 header, and the three methods map sections
 * and positions through those two parallel lists.
 */
package unnamed;

import android.widget.SectionIndexer;

import java.util.ArrayList;
import java.util.List;

/** Sections of a sectioned list: its level-2 headers (letters and top sections), labelled by their first character. */
public final class ItemIndexer implements SectionIndexer {
    private final List<String> labels = new ArrayList<String>();
    private final List<Integer> positions = new ArrayList<Integer>();

    public ItemIndexer(List<ItemWrapper> items) {
        for (int i = 0; i < items.size(); i++) {
            ItemWrapper item = items.get(i);
            if (item.isHeader && item.level == 2 && !StringUtils.isEmpty(item.title)) {
                labels.add(item.title.substring(0, 1));
                positions.add(i);
            }
        }
    }

    @Override
    public Object[] getSections() {
        return labels.toArray(new String[0]);
    }

    @Override
    public int getPositionForSection(int section) {
        // Out-of-range sections are clamped. With headers at rows 0, 5 and 9, section -1 gives 0
        // and section 7 gives 9. With no headers the result is 0.
        return positions.isEmpty() ? 0 : positions.get(Math.max(0, Math.min(section, positions.size() - 1)));
    }

    @Override
    public int getSectionForPosition(int position) {
        int section = 0;
        // Advances to the last header at or before position. With headers at 0, 5 and 9, position
        // 6 gives section 1, and positions before the first header still give 0.
        while (section + 1 < positions.size() && positions.get(section + 1) <= position) {
            section++;
        }
        return section;
    }
}
