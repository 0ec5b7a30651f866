/*
 * Draws the indicator column of a tree row: an icon, a vertical line and a dot, all inflated from
 * ui_tree_indicatior. updateLevel sets the visibility of the line and dot, passes the depth to the
 * icon's image level, and sizes the line and positions the dot by depth. It also picks the icon
 * from the expanded and selected flags and keeps both flags, so that applyTheme can reapply the
 * same icon after a theme change.
 */
package com.vallenix.android.uni.ui.treeview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;

import unnamed.LoadingViews;

public class TreeLevelIndicator extends FbRelativeLayout {

    public ImageView indicatorImage;
    public View lineView;
    public View dotView;

    /**
     * Last values passed to updateLevel. applyTheme reads them, so before the first update the
     * closed icon is used.
     */
    protected boolean expanded = false;
    protected boolean selected = false;

    public TreeLevelIndicator(Context context) {
        super(context);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TreeLevelIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.ui_tree_indicatior, this);
        indicatorImage = (ImageView) findViewById(R.id.indicate_img);
        lineView = findViewById(R.id.indicate_line);
        dotView = findViewById(R.id.indicate_dot);
    }

    public final void updateLevel(int level, boolean expanded, boolean selected,
                                  boolean showLine, boolean showDot) {
        this.expanded = expanded;
        this.selected = selected;
        // INVISIBLE rather than GONE, so a hidden line or dot still takes its space in the layout.
        lineView.setVisibility(showLine ? View.VISIBLE : View.INVISIBLE);
        dotView.setVisibility(showDot ? View.VISIBLE : View.INVISIBLE);
        // The depth becomes the drawable level of the icon image.
        indicatorImage.setImageLevel(level);

        // The params are set back on the view so the changed height is applied with a new layout
        // pass; the dot's margin below follows the same step.
        LayoutParams llp = (LayoutParams) lineView.getLayoutParams();
        llp.height = getLineHeight(level);
        lineView.setLayoutParams(llp);

        LayoutParams dlp = (LayoutParams) dotView.getLayoutParams();
        dlp.topMargin = getDotMarginTop(level);
        dotView.setLayoutParams(dlp);

        getThemePlugin().applyImage(indicatorImage, getIconRes(expanded, selected));
    }

    /**
     * Level 0 gives 17dp, level 1 gives 20dp, and every other value, including negatives, gives
     * 22dp, converted to pixels.
     */
    public int getLineHeight(int level) {
        return level == 0 ? LoadingViews.dpToPx(17.0F) : (level == 1 ? LoadingViews.dpToPx(20.0F) : LoadingViews.dpToPx(22.0F));
    }

    /**
     * Same mapping as the line height: level 0 gives 38dp, level 1 gives 37dp, and any other level
     * gives 35dp.
     */
    public int getDotMarginTop(int level) {
        return level == 0 ? LoadingViews.dpToPx(38.0F) : (level == 1 ? LoadingViews.dpToPx(37.0F) : LoadingViews.dpToPx(35.0F));
    }

    /**
     * A collapsed node always uses the closed icon, whatever selected is. An expanded node uses
     * open_mid when selected and open_top when not.
     */
    private static int getIconRes(boolean expanded, boolean selected) {
        return !expanded ? R.drawable.uni_tree_node_icon_closed :
                (selected ? R.drawable.uni_tree_node_icon_open_mid : R.drawable.uni_tree_node_icon_open_top);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(lineView, R.color.divider_btn);
        getThemePlugin().applyBackgroundColor(dotView, R.color.divider_btn);
        getThemePlugin().applyImage(indicatorImage, getIconRes(expanded, selected));
    }
}
