/*
 * Passes alpha straight to View.setAlpha, where 0 is fully transparent and 1 is opaque.
 */
package unnamed;

import android.view.View;

/** Sets a view's opacity. */
public final class AlphaUtils {
    private AlphaUtils() {
    }

    public static void setAlpha(View view, float alpha) {
        view.setAlpha(alpha);
    }
}
