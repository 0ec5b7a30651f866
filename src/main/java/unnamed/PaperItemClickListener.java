/*
 * Routes taps on the paper list to PaperListFragment.openPaper, recording the tapped position on
 * the fragment first.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.s.data.paper.Paper;

/** A tap on a paper row opens the paper; headers do nothing. */
final class PaperItemClickListener implements AdapterView.OnItemClickListener {
    private final PaperListFragment fragment;

    PaperItemClickListener(PaperListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ItemWrapper item = (ItemWrapper) fragment.adapter.getItem(position);
        // Header rows, and rows whose data is not a Paper, are ignored, so only real paper rows
        // open anything.
        if (!item.isHeader && item.data instanceof Paper) {
            // The position is set before openPaper runs, so the fragment already holds it while
            // the paper opens.
            fragment.pendingClickPosition = position;
            PaperListFragment.openPaper(fragment, (Paper) item.data, item.meta);
        }
    }
}
