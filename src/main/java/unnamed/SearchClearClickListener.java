/*
 * Sets the fragment's searchInput to an empty string. Any TextWatcher on that input then reacts to
 * the change.
 */
package unnamed;

import android.view.View;

/** The clear button empties the input. */
final class SearchClearClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchClearClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
