/*
 * Text view that keeps the UBB string it was given and shows a plain-text version of it; it also
 * sets font size in sp, theme text colour and an optional scroll view.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.ScrollView;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * Shows UBB text (the questions' markup: [p]...[/p], [b]...[/b] ...) as plain text: paragraphs
 * become lines, other tags are dropped.
 */
public class UniUbbView extends TextView {
    private String ubb;
    private ScrollView scrollView;

    public UniUbbView(Context context) {
        super(context);
    }

    public UniUbbView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setUbb(String ubb) {
        this.ubb = ubb;
        setText(toText(ubb));
    }

    public void render(String ubb) {
        setUbb(ubb);
    }

    public String getUbb() {
        return ubb;
    }

    /**
     * Null becomes an empty string. Paragraph joins turn into line breaks first, then every tag,
     * with or without an =value, is removed and the ends trimmed: "[p]One[/p] [p][b]Two[/b][/p]"
     * gives One and Two on two lines.
     */
    public static String toText(String ubb) {
        if (ubb == null) {
            return "";
        }
        return ubb.replaceAll("\\[/p\\]\\s*\\[p\\]", "\n").replaceAll("\\[/?[a-zA-Z]+(=[^\\]]*)?\\]", "").trim();
    }

    public void setFontSize(int sp) {
        setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
    }

    public void setTextColorId(int colorId) {
        ThemePlugin.getInstance().applyTextColor(this, colorId);
    }

    /** The scroll view this text sits in. */
    public void setScrollView(ScrollView scrollView) {
        setScrollView(scrollView, false);
    }

    public void setScrollView(ScrollView scrollView, boolean scrollToTop) {
        this.scrollView = scrollView;
        // Scrolling to the top happens only when asked and a scroll view is given.
        if (scrollToTop && scrollView != null) {
            scrollView.scrollTo(0, 0);
        }
    }
}
