package unnamed;

import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Theme helpers for views.
 */
public final class ResourceHelper2 {
    private ResourceHelper2() {
    }

    /** Has a view of the app's own containers take the current theme again. */
    public static void refreshView(View view) {
        ThemePlugin.getInstance().refreshTheme(view);
    }
}
