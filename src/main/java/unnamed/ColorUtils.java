package unnamed;

import android.content.Context;

/** Colours of the current theme. */
public final class ColorUtils {
    private ColorUtils() {
    }

    public static int getColor(Context context, int colorId) {
        return ThemeResources.getThemeColor(context, colorId);
    }
}
