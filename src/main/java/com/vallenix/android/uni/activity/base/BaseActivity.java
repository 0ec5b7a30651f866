/*
 * onCreate runs a fixed order: layout and field injection, then status bar tint, theme, and the
 * login check. Subclasses shape the screen by overriding hooks that default to 0, false or true.
 * Each id hook falls through to a Res variant, so overriding either one works.
 */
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
        // A layout id of 0 means no content view and no injection, so injected fields stay unset.
        if (layoutId != 0) {
            setContentView(layoutId);
            // Injection runs right after inflation because the views must exist to be bound.
            ViewInjector.inject(this, this);
        }
        int statusBarColor = getStatusBarColorId();
        // setStatusBarColor exists only from API 21, so older devices keep the theme's bar, as
        // does a colour id of 0.
        if (isStatusBarTintEnabled() && statusBarColor != 0 && android.os.Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(getResources().getColor(statusBarColor));
        }
        // Applied after the content is set, so the themed views already exist.
        applyTheme();
        if (isLoginRequired() && !unnamed.AccountManager.isLoggedIn()) {
            unnamed.NavigationHelper.startLoginRegisterActivity(this);
            // The screen closes right after starting the login screen, so it does not stay up
            // without a login. The steps above have still run.
            finish();
        }
    }

    /** Whether the screen needs a logged-in user; without one it gives way to the entry screen. */
    protected boolean isLoginRequired() {
        return false;
    }

    /** The colour of the window behind the layout; 0 leaves the theme's. */
    protected int getBackgroundColorId() {
        return 0;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        if (getBackgroundColorId() != 0) {
            // The id goes through the theme plugin's resolve before it becomes the window
            // background, so the active theme decides the final resource.
            getWindow().setBackgroundDrawableResource(getThemePlugin().resolve(getBackgroundColorId()));
        }
    }

    /** The colour of the status bar over the screen, 0 for the theme's; getTitleId and getTitleRes name it too. */
    protected int getStatusBarColorId() {
        return getTitleId();
    }

    protected int getTitleId() {
        return getTitleRes();
    }

    protected int getTitleRes() {
        return 0;
    }

    /** Whether the status bar takes getStatusBarColorId's colour. */
    public boolean isStatusBarTintEnabled() {
        return true;
    }

    protected int getLayoutId() {
        // Overriding either getLayoutId or getLayoutRes sets the layout; the default chain ends at
        // 0.
        return getLayoutRes();
    }

    protected int getLayoutRes() {
        return 0;
    }

    /** The page name that events are logged under. */
    public String getPageName() {
        return getClass().getSimpleName();
    }

    /** Hooks some screens override to keep their own title bar, window and idle behaviour. */
    protected void initTitleBar() {
    }

    protected void setupWindow() {
    }

    protected void onNoop() {
    }
}
