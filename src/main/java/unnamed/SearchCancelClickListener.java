/*
 * Calls the activity's onBackPressed, so cancel takes the same path as the back key. getActivity()
 * must not be null when the button is tapped.
 */
package unnamed;

import android.view.View;

/** Cancel leaves the search as back does: the paper screen hides it. */
final class SearchCancelClickListener implements View.OnClickListener {
    private final SearchFragment fragment;

    SearchCancelClickListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.getActivity().onBackPressed();
    }
}
