package com.vallenix.android.uni.activity.base;

import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;

import unnamed.ViewInjector;

/**
 * A screen with a layout: getLayoutId (or getLayoutRes) is inflated, the annotated fields are
 * bound to its views, and the theme is applied.
 */
public class BaseActivity extends FbActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
            ViewInjector.inject(this, this);
        }
        applyTheme();
    }

    protected int getLayoutId() {
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    /** The page name that events are logged under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }
}
