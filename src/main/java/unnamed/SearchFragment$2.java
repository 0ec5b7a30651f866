package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

/** Searches as the user types; an emptied input goes back to the hint. */
final class SearchFragment$2 implements TextWatcher {
    private final SearchFragment fragment;

    SearchFragment$2(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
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
