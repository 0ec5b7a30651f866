/*
 * The bar calls the public methods, and subclasses implement the protected hooks they forward to,
 * with the tapped view passed along.
 */
package unnamed;

import android.view.View;

/** Told when one of the two buttons of a BackAndTwoButtonBar is tapped. */
public abstract class BackAndTwoButtonBarDelegate {
    protected abstract void onFirstButtonClick(View v);

    protected abstract void onSecondButtonClick(View v);

    public void firstButtonClicked(View v) {
        onFirstButtonClick(v);
    }

    public void secondButtonClicked(View v) {
        onSecondButtonClick(v);
    }
}
