/*
 * Listens on the search input for Enter only; other keys return false and keep their default
 * handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

/** Enter on the search input searches its text and closes the keyboard. */
final class SearchEnterKeyListener implements View.OnKeyListener {
    private final SearchFragment fragment;

    SearchEnterKeyListener(SearchFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        if (keyCode != KeyEvent.KEYCODE_ENTER) {
            return false;
        }
        // Both the down and the up event of Enter are consumed, but only the up event searches, so
        // one press runs one search.
        if (event.getAction() == KeyEvent.ACTION_UP) {
            fragment.search(fragment.getSearchText());
            KeyboardUtils.hide(v.getContext(), v);
        }
        return true;
    }
}
