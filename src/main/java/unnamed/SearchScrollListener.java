/*
 * Only the start of a finger drag hides the keyboard; flings and the idle state do not. onScroll
 * is left empty because the scroll position does not matter here.
 */
package unnamed;

import android.widget.AbsListView;

/** Scrolling the results by hand closes the keyboard. */
final class SearchScrollListener implements AbsListView.OnScrollListener {
    private final SearchFragment fragment;

    SearchScrollListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
            KeyboardUtils.hide(view.getContext(), fragment.searchInput);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
