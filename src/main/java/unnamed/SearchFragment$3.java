package unnamed;

import android.view.View;

/** The clear button empties the input. */
final class SearchFragment$3 implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchFragment$3(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.searchInput.setText("");
    }
}
