/*
 * Reads the tapped row from the adapter by its position and passes it to openPaper. Every item in
 * that list must be a SearchedPaper, or the cast throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;

import com.vallenix.android.s.data.paper.SearchedPaper;

/** A tapped result opens its paper. */
final class SearchResultClickListener implements AdapterView.OnItemClickListener {
    private final SearchFragment fragment;

    SearchResultClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        fragment.openPaper((SearchedPaper) parent.getItemAtPosition(position));
    }
}
