/*
 * Runs on every edit: the clear button is updated first, then an empty text resets the results and
 * any other text starts a search for it.
 */
package unnamed;

import android.text.Editable;

/** Searches as the user types; an emptied input goes back to the hint. */
final class SearchTextWatcher extends AfterTextWatcher {
    private final SearchFragment fragment;

    SearchTextWatcher(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = fragment.getSearchText();
        fragment.updateClearButton(text);
        if (text.length() == 0) {
            fragment.resetResults();
        } else {
            fragment.search(text);
        }
    }
}
