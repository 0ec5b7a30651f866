/*
 * isEnabled returns false for header rows, so the list view does not treat them as clickable
 * items.
 */
package unnamed;

/**
 * A list of ItemWrapper rows: section headers (isHeader, not tappable) and items.
 */
public abstract class SectionListAdapter extends BaseListAdapter<ItemWrapper> {
    @Override
    public boolean isEnabled(int position) {
        return !getItem(position).isHeader;
    }
}
