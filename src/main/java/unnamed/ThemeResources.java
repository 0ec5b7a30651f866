package unnamed;

import android.content.Context;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Resource lookups that follow the current theme.
 */
public final class ThemeResources {
    private ThemeResources() {
    }

    public static boolean isNightMode(Context context) {
        return ThemePlugin.THEME.NIGHT.equals(ThemePlugin.getInstance().getCurrentTheme());
    }

    /** The night variant of a resource in the night theme, else the resource itself. */
    public static int resolveNightResource(Context context, int resId) {
        return ThemePlugin.getInstance().resolve(resId);
    }

    public static int getThemeColor(Context context, int colorId) {
        return ResourceHelper.getColor(context, colorId);
    }

    /** The resource of that type named after resId's name for the theme (NAME_night), or resId. */
    public static int getThemedIdentifier(Context context, String themeId, String type, int resId) {
        if (!ThemePlugin.THEME.NIGHT.equals(themeId)) {
            return resId;
        }
        int id = context.getResources().getIdentifier(context.getResources().getResourceEntryName(resId) + "_night",
                type, context.getPackageName());
        return id != 0 ? id : resId;
    }
}
