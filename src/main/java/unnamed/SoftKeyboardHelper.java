/*
 * Static helpers that open the input method for a view, or close it through KeyboardUtils.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

/**
 * Shows and hides the soft keyboard for an input.
 */
public final class SoftKeyboardHelper {
    private SoftKeyboardHelper() {
    }

    /**
     * Flag 0 requests the keyboard with no extra flags; the view normally needs focus for the
     * request to take effect.
     */
    public static void showSoftInput(Context context, View view) {
        ((InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(view, 0);
    }

    /**
     * Hands the whole job to KeyboardUtils.
     */
    public static void hideSoftInput(Context context, View view) {
        KeyboardUtils.hideKeyboard(context, view);
    }
}
