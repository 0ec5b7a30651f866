/*
 * A horizontal strip of equal-width text tabs in which one tab at a time gets the selected
 * background and text color. setTabs rebuilds the strip and checks the first tab. setChecked works
 * by performing a click on a tab, so both code-driven and user selection go through handleTabClick
 * and then the delegate. selectedIndex tracks the tab currently styled as checked, and targetIndex
 * the tab that applyTheme styles as checked.
 */
package com.vallenix.android.s.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.Dimens;
import unnamed.LoadingViews;
import unnamed.TitleTabDelegate;

public class TitleTabView extends FbLinearLayout {

    /**
     * The 2 dp padding set around the whole strip; each tab also gets 3 dp of vertical padding.
     */
    public static final int tabPadding = LoadingViews.dpToPx(2.0F);

    private int bgResId = R.drawable.title_tab_bg;
    private int bgSelectedResId = R.drawable.title_tab_bg_selected;
    private int textResId = R.color.section_action_enabled;
    private int textSelectedResId = R.color.title_tab_text_selected;

    /**
     * -1 means no tab is selected. setTabs resets this field but leaves targetIndex as it was.
     */
    int selectedIndex = -1;
    int targetIndex = -1;
    TitleTabDelegate delegate;

    public TitleTabView(Context context) {
        super(context);
    }

    public TitleTabView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleTabView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBgResId(int bgResId) {
        this.bgResId = bgResId;
    }

    public void setBgSelectedResId(int bgSelectedResId) {
        this.bgSelectedResId = bgSelectedResId;
    }

    public void setTextResId(int textResId) {
        this.textResId = textResId;
    }

    public void setTextSelectedResId(int textSelectedResId) {
        this.textSelectedResId = textSelectedResId;
    }

    public void setDelegate(TitleTabDelegate delegate) {
        this.delegate = delegate;
    }

    public void setTabs(String[] labels) {
        if (labels != null) {
            removeAllViews();
            // Reset so the first click below styles tab 0, even if tab 0 was selected before.
            selectedIndex = -1;
            getThemePlugin().setBackground(this, bgResId);
            setPadding(tabPadding, tabPadding, tabPadding, tabPadding);
            for (int i = 0; i < labels.length; i++) {
                String label = labels[i];
                TextView tab = new TextView(getContext());
                tab.setText(label);
                int padding = LoadingViews.dpToPx(3.0F);
                tab.setPadding(Dimens.horizontalPadding, padding, Dimens.horizontalPadding, padding);
                tab.setSingleLine(true);
                tab.setGravity(Gravity.CENTER);
                tab.setTag(i);
                tab.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        handleTabClick(v);
                        if (delegate != null) {
                            delegate.onTabClick((Integer) v.getTag());
                        }
                    }
                });
                LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1.0F);
                addView(tab, lp);
                updateTabStyle(i, false);
            }
            // The first tab is checked through a click, so the delegate receives onTabClick(0).
            // With no labels there are no children, and nothing happens.
            setChecked(0);
        }
    }

    private void handleTabClick(View tab) {
        int index = (Integer) tab.getTag();
        // Clicking the selected tab again changes no styles, but the listener still notifies the
        // delegate.
        if (index != selectedIndex) {
            updateTabStyle(index, true);
            targetIndex = index;
            // This is skipped on the first selection after setTabs, when no tab is styled as
            // checked.
            if (selectedIndex != -1) {
                updateTabStyle(selectedIndex, false);
            }
            selectedIndex = index;
        }
    }

    final void updateTabStyle(int index, boolean checked) {
        // The child at this index is cast to TextView, matching the tabs added by setTabs.
        TextView tab = (TextView) getChildAt(index);
        getThemePlugin().setBackground(tab, checked ? bgSelectedResId : bgResId);
        getThemePlugin().setTextColor(tab, checked ? textSelectedResId : textResId);
    }

    public void setChecked(int index) {
        // Out-of-range indices are ignored.
        if (index >= 0 && index < getChildCount()) {
            getChildAt(index).performClick();
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        getThemePlugin().setBackground(this, bgResId);

        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            // The tag equals the child's position, since setTabs adds tabs in label order.
            int index = (Integer) tab.getTag();
            updateTabStyle(i, index == targetIndex);
        }
    }
}
