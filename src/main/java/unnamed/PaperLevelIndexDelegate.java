/*
 * Connects the LevelIndexableListView's index bar to the list's scroll position.
 */
package unnamed;

import com.vallenix.android.s.ui.paper.LevelIndexableListView;

/** A touch on the index bar scrolls the paper list to that section's header. */
final class PaperLevelIndexDelegate implements LevelIndexableListView.LevelIndexScrollerDelegate {
    private final PaperListFragment fragment;

    PaperLevelIndexDelegate(PaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLevelIndexSelected(int section) {
        // The list's own indexer maps the section number to the adapter position of its header,
        // and setSelection then jumps there.
        fragment.listView.setSelection(fragment.listView.getIndexer().getPositionForSection(section));
    }
}
