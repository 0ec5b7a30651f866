/*
 * A click listener that does nothing; setting it on a view makes that view consume taps.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** Swallows taps on a background view so they don't reach the views under it. */
public class ContextClickListener implements View.OnClickListener {
    public ContextClickListener(Context context) {
    }

    @Override
    public void onClick(View v) {
    }
}
