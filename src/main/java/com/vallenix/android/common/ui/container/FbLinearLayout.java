/*
 * Gives a LinearLayout the same setup path as the other Fb layouts. Each constructor runs init,
 * initView, initViews, onInflate and onInit in that order, all empty here, and then applyTheme,
 * which calls onThemeChanged once. createSnapshot hands this view alone to BitmapUtils.capture.
 */
package com.vallenix.android.common.ui.container;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * A LinearLayout that builds itself in one of its init hooks (subclasses override the one they
 * name), then takes the current theme through applyTheme and onThemeChanged.
 */
public class FbLinearLayout extends LinearLayout {
    public FbLinearLayout(Context context) {
        super(context);
        setUp(context, null);
    }

    public FbLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public FbLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context, attrs);
    }

    /**
     * Runs inside the super constructor, before the subclass's own field initializers and
     * constructor body, so no state a hook needs may come from those.
     */
    private void setUp(Context context, AttributeSet attrs) {
        LayoutInflater inflater = LayoutInflater.from(context);
        init(context, inflater, attrs);
        initView(context, inflater, attrs);
        initViews(context, inflater, attrs);
        onInflate(context, inflater, attrs);
        onInit(context, inflater, attrs);
        applyTheme();
    }

    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    protected void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    protected void initViews(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    protected void onInflate(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    protected void onInit(Context context, LayoutInflater inflater, AttributeSet attrs) {
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    /**
     * The theme hook for subclasses: setUp calls it once, and any later call reapplies the theme
     * through onThemeChanged.
     */
    public void applyTheme() {
        onThemeChanged();
    }

    public void onThemeChanged() {
    }

    /** A picture of the view as it is drawn now, e.g. to share it. */
    public android.graphics.Bitmap createSnapshot() {
        // The list holds only this view.
        return unnamed.BitmapUtils.capture(java.util.Collections.<android.view.View>singletonList(this), 0);
    }
}
