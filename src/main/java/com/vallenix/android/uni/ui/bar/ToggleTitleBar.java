/*
 * Wires up the two-tab back bar that TabbedBackBar provides. The constructor reads both tab labels
 * from styled attributes, checks the right tab, and installs a tab delegate that keeps leftChecked
 * in step with the checked index. Tab clicks and tab checks both pass through the same change
 * test, so the TabSwitchListener given to setDelegate hears onTabSwitched only on a real change.
 * Taps on the right button go straight to that listener.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.bar.TabbedBackBar;

import unnamed.TabSwitchListener;
import unnamed.TitleTabDelegate;

/**
 * A back bar with two tabs (their names from the leftTab and rightTab attributes; the right one
 * starts checked) and a right button, both told to a TabSwitchListener. Choosing the tab already
 * checked tells nothing.
 */
public class ToggleTitleBar extends TabbedBackBar {
    private CheckedTextView rightButton;
    private TabSwitchListener delegate;
    private boolean leftChecked;

    public ToggleTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The labels come from the ToggleTitleBar styleable; the array is recycled once both
        // strings have been taken.
        TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.ToggleTitleBar);
        setTabs(new String[]{a.getString(R.styleable.ToggleTitleBar_leftTab), a.getString(R.styleable.ToggleTitleBar_rightTab)});
        a.recycle();
        // The right tab (index 1) starts checked, matching leftChecked's default of false, so the
        // first real switch is to the left tab.
        setChecked(1);
        tabView.setDelegate(new TitleTabDelegate() {
            @Override
            public void onTabClick(int index) {
                // A click is treated as a check, so both paths share the duplicate filter below.
                onTabChecked(index);
            }

            @Override
            public void onTabChecked(int index) {
                // Reports only a change: with the right tab checked, choosing index 1 again does
                // nothing, while choosing index 0 sets leftChecked to true and calls
                // onTabSwitched(true).
                if ((index == 0) != leftChecked) {
                    leftChecked = index == 0;
                    if (delegate != null) {
                        delegate.onTabSwitched(leftChecked);
                    }
                }
            }
        });
        rightButton = (CheckedTextView) findViewById(R.id.toggle_title_bar_right);
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onRightButtonClick(rightButton);
                }
            }
        });
    }

    public void setDelegate(TabSwitchListener delegate) {
        this.delegate = delegate;
    }

    public View getLeftTab() {
        return tabView.getChildAt(0);
    }

    public boolean isLeftTabChecked() {
        return leftChecked;
    }

    public CheckedTextView getRightButton() {
        return rightButton;
    }

    public void setRightDrawableId(int id) {
        rightButton.setBackgroundResource(id);
    }

    /** A picture in front of the title. */
    public void setTitleDrawableId(int id) {
        // Only the start (left) drawable is set; an id of 0 clears it, because 0 means no drawable
        // in this call.
        titleView.setCompoundDrawablesWithIntrinsicBounds(id, 0, 0, 0);
    }
}
