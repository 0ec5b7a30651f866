package unnamed;

import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Theme helpers for views.
 */
public final class ResourceHelper2 {
    private ResourceHelper2() {
    }

    /** The colour resource to use for id in the current theme. */
    public static int getThemedColorId(android.content.Context context, int id) {
        return ThemePlugin.getInstance().resolve(id);
    }

    /** The colour of id in the current theme. */
    public static int getThemedColor(android.content.Context context, int id) {
        return getColor(context, id);
    }

    /** Has a view of the app's own containers take the current theme again. */
    public static void refreshView(View view) {
        ThemePlugin.getInstance().refreshTheme(view);
    }

    /** Whether a theme other than the day one is in use. */
    public static boolean isThemed(android.content.Context context) {
        return ResourceHelper.hasThemeOverride(context);
    }

    public static int getThemedResId(android.content.Context context, int id) {
        return getThemedColorId(context, id);
    }

    public static int getColor(android.content.Context context, int colorId) {
        return ResourceHelper.getColor(context, colorId);
    }

    public static void refreshTheme(View view) {
        refreshView(view);
    }

    public static void applyTheme(View view) {
        refreshView(view);
    }

    /** The drawable of a resource, in the current theme. */
    public static android.graphics.drawable.Drawable getDrawable(android.content.Context context, int drawableId) {
        return context.getResources().getDrawable(ThemePlugin.getInstance().resolve(drawableId));
    }

    /** Whether the night theme is in use. */
    public static boolean isNightMode(android.content.Context context) {
        return ThemeResources.isNightMode(context);
    }
}
