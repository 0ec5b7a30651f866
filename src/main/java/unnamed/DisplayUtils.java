/*
 * Converts dp to pixels with the application's display density and sets TextView sizes from a
 * dimension resource, from sp, or from pixels.
 */
package unnamed;

import android.util.TypedValue;
import android.widget.TextView;

import com.vallenix.android.uni.UniApplication;

/**
 * Conversions between dp and pixels, and text sizes from dimension resources.
 */
public abstract class DisplayUtils {
    public static int dpToPx(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 5 dp at density
        // 1.5 gives 7.5 + 0.5 = 8.
        return (int) (dp * UniApplication.getInstance().getResources().getDisplayMetrics().density + 0.5f);
    }

    /** Sets the size from a dimension resource. */
    public static void setTextSize(TextView view, int dimenId) {
        // An int argument picks this overload, so a literal such as 14 is read as a resource id,
        // not a size; pass 14f to get sp.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, view.getResources().getDimension(dimenId));
    }

    /** Sets a size in sp. */
    public static void setTextSize(TextView view, float sp) {
        // Without a unit, TextView reads the value as sp.
        view.setTextSize(sp);
    }

    /** Sets a dp size the caller has turned into pixels (dpToPx). */
    public static void setTextSizeDp(TextView view, int px) {
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, px);
    }

    /** Moves the input focus to the view. */
    public static void requestFocus(android.view.View view) {
        view.requestFocus();
    }

    /** Takes away the error tip shown on an input. */
    public static void hideTip(android.view.View view) {
        // Views that are not TextViews are left as they are.
        if (view instanceof TextView) {
            ((TextView) view).setError(null);
        }
    }
}
