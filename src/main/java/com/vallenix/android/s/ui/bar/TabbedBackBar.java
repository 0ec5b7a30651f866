/*
 * A back bar whose layout holds a TitleTabView. After the base views are set up, the tab view is
 * injected and given a delegate that forwards each tab click to onTabChecked, which does nothing
 * by default. setChecked and setTabs pass straight through to the tab view.
 */
package com.vallenix.android.s.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;

import unnamed.TitleTabDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

/**
 * 带有切换选项卡的返回条
 */
public class TabbedBackBar extends BackBar {

    @ViewId(R.id.tabbed_back_bar_tabs)
    public TitleTabView tabView;
    private TitleTabDelegate tabViewDelegate;

    public TabbedBackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TabbedBackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabbedBackBar(Context context) {
        super(context);
    }

    @Override
    public void initViews() {
        super.initViews();
        ViewInjector.inject(this, this);

        TitleTabDelegate delegate = getTabViewDelegate();
        // This is assigned to the package field directly, so a later call to
        // TitleTabView.setDelegate replaces it.
        tabView.delegate = delegate;
    }

    @Override
    protected final int getBarLayoutId() {
        return R.layout.view_tabbed_back_bar;
    }

    public void setChecked(int index) {
        // The tab view performs a click, so the delegate receives this as onTabClick and then
        // onTabChecked.
        tabView.setChecked(index);
    }

    public void setTabs(String[] labels) {
        tabView.setTabs(labels);
    }

    private TitleTabDelegate getTabViewDelegate() {
        // The delegate is created on the first call and reused on later calls.
        if (tabViewDelegate == null) {
            tabViewDelegate = new TitleTabDelegate() {
                @Override
                public void onTabClick(int index) {
                    onTabChecked(index);
                }

                @Override
                public void onTabChecked(int index) {
                    //默认什么也不做
                }
            };
        }
        return tabViewDelegate;
    }
}
