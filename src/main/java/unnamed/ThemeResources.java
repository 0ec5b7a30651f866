/*
 * Static lookups that pass resource ids through the ThemePlugin singleton before reading them,
 * plus a name-based search for a resource's _night twin. The plugin-based methods read the context
 * only where they fetch the resource itself.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Resource lookups that follow the current theme.
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static boolean isNightMode(Context context) {
        // The context is not read; the answer comes from the plugin's current theme alone.
        return ThemePlugin.THEME.NIGHT.equals(ThemePlugin.getInstance().getCurrentTheme());
    }

    /** The night variant of a resource in the night theme, else the resource itself. */
    public static int resolveNightResource(Context context, int resId) {
        return ThemePlugin.getInstance().resolve(resId);
    }

    /** The colour value of a colour resource, in the current theme. */
    public static int getThemeColor(Context context, int colorId) {
        // The id is resolved before getColor, so the colour comes from the themed resource.
        return context.getResources().getColor(ThemePlugin.getInstance().resolve(colorId));
    }

    /** Whether a theme other than the day one is on, so themed resources differ. */
    public static boolean hasThemeOverride(Context context) {
        // Any theme other than DAY counts, so night and any other theme give true.
        return !ThemePlugin.THEME.DAY.equals(ThemePlugin.getInstance().getCurrentTheme());
    }

    /** The drawable of a resource, in the current theme. */
    public static android.graphics.drawable.Drawable getDrawable(Context context, int drawableId) {
        return context.getResources().getDrawable(ThemePlugin.getInstance().resolve(drawableId));
    }

    /** Has a view of the app's own containers take the current theme again. */
    public static void refreshTheme(View view) {
        ThemePlugin.getInstance().refreshTheme(view);
    }

    /** The resource of that type named after resId's name for the theme (NAME_night), or resId. */
    public static int getThemedIdentifier(Context context, String themeId, String type, int resId) {
        // Only the night theme has twins here; any other theme id returns resId unchanged.
        if (!ThemePlugin.THEME.NIGHT.equals(themeId)) {
            return resId;
        }
        // Example: a drawable named bg_card leads to a search for bg_card_night of the same type
        // in this app's package.
        int id = context.getResources().getIdentifier(context.getResources().getResourceEntryName(resId) + "_night",
                type, context.getPackageName());
        // getIdentifier gives 0 when no such resource exists, so a missing twin falls back to the
        // original.
        return id != 0 ? id : resId;
    }
}
