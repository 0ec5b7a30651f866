/*
 * Toggles a view between VISIBLE and GONE.
 */
package unnamed;

import android.view.View;

/**
 * Shows and hides views.
 */
public final class ViewUtils {
    private ViewUtils() {
    }

    public static void show(View view) {
        view.setVisibility(View.VISIBLE);
    }

    public static void hide(View view) {
        // GONE also frees the view's layout space, unlike INVISIBLE.
        view.setVisibility(View.GONE);
    }
}
