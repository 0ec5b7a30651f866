/*
 * Builds SpannableStrings that carry a color span or a text appearance span, over the whole text
 * or over the range from (inclusive) to `to` (exclusive). The themed variants choose resources by
 * the current theme: the night variant of a color, or a style id resolved for the current theme
 * name.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.TextAppearanceSpan;

import com.vallenix.android.common.theme.ThemePlugin;

public abstract class SpannableHelper {

    public static SpannableString colorText(String text, int color) {
        // Covers the whole text; for "abc" the span runs from 0 to 3.
        return SpannableHelper.applyColorSpan(text, color, 0, text.length());
    }

    private static SpannableString applyColorSpan(String text, int color, int from, int to) {
        SpannableString spanString = new SpannableString(text);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(color);
        // With INCLUSIVE_EXCLUSIVE, text inserted later at the start of the span takes the color
        // and text inserted at its end does not. For "abcdef" with from 2 and to 4, the letters
        // "cd" are colored. setSpan throws if the range falls outside the text.
        spanString.setSpan(colorSpan, from, to, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
        return spanString;
    }

    public static SpannableString themedColorText(Context context, String text, int colorId, int from, int to) {
        int colorAwareId = colorId;
        // Outside night mode the given color id is used unchanged.
        if (ThemeResources.isNightMode(context)) {
            colorAwareId = ThemeResources.resolveNightResource(context, colorId);
        }
        // getColor turns the chosen id into a color value before the span is built.
        return SpannableHelper.applyColorSpan(text, context.getResources().getColor(colorAwareId), from, to);
    }

    public static SpannableString themedText(Context context, String text) {
        return SpannableHelper.applyStyleSpan(context, text, R.style.Text_Style_Base, 0, text.length());
    }

    public static SpannableString applyStyleSpan(Context context, String text, int resId,
                                                 int from, int to) {
        SpannableString spanString = new SpannableString(text);
        String themeId = ThemePlugin.getInstance().getCurrentTheme();
        // The base style is resolved against the current theme name, so one style id yields a
        // different appearance in each theme.
        int themedStyle = ThemeResources.getThemedIdentifier(context, themeId, "style", resId);
        TextAppearanceSpan styleSpan = new TextAppearanceSpan(context, themedStyle);
        // With EXCLUSIVE_EXCLUSIVE, text inserted at either edge of the span is not styled.
        spanString.setSpan(styleSpan, from, to, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spanString;
    }

}
