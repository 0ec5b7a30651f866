package unnamed;

import android.view.View;

/** Cancel leaves the search as back does: the paper screen hides it. */
final class SearchFragment$4 implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchFragment$4(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
