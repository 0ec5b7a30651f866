/*
 * Runs the login screen as a ViewPager of the two LoginPagerAdapter pages with one tab per page,
 * and serves as the LoginController that the page fragments call back into. onCreate reads the
 * start page from the intent and keeps it as pending. A tab click moves the pager. A page change
 * marks its tab, re-themes both tabs and logs the display. onAttachFragment gives every fragment
 * this activity as controller, including fragments the FragmentManager brings back after a
 * restart. Logging in is handed to a new LoginHelper on each call.
 */
package com.vallenix.android.s.activity.portal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.AccountStore;
import unnamed.CodeLoginFragment;
import unnamed.LoginController;
import unnamed.LoginHelper;
import unnamed.PasswordLoginFragment;
import unnamed.ResourceHelper;
import unnamed.ViewId;

/**
 * The login screen: two tabs over a pager of the password page and the SMS code page (extra
 * "page": the PageType ordinal to open at). The pages log in through it (LoginController).
 */
public class LoginActivity extends BaseActivity implements LoginController {
    @ViewId(R.id.login_pager)
    ViewPager pager;
    @ViewId(R.id.tab_password)
    TextView passwordTab;
    @ViewId(R.id.tab_vericode)
    TextView vericodeTab;
    /** The page whose fragment should report itself shown once created; -1 for none. */
    private int pendingPage;

    @Override
    public String getPageName() {
        return "LoginRegister/Login";
    }

    @Override
    protected int getLayoutId() {
        return R.layout.s_activity_login;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Defaults to the password page; only 0 and 1 are PageType ordinals, and selectTab marks
        // no tab for any other value.
        int page = getIntent().getIntExtra("page", LoginPagerAdapter.PageType.PASSWORD.ordinal());
        pendingPage = page;
        pager.setAdapter(new LoginPagerAdapter(getSupportFragmentManager()));
        pager.setCurrentItem(page);
        // The listener is set after setCurrentItem, so moving to the start page does not fire it;
        // the start page's display is reported through isPendingPage and onPageShown instead.
        pager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                onPageShown(position);
            }
        });
        passwordTab.setOnClickListener(new TabClickListener(LoginPagerAdapter.PageType.PASSWORD.ordinal()));
        vericodeTab.setOnClickListener(new TabClickListener(LoginPagerAdapter.PageType.VERICODE.ordinal()));
        // Marks the start tab directly, because no page-change event fires for it.
        selectTab(page);
    }

    /** Fragments made by the pager, or brought back after a restart, get this screen as controller. */
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof PasswordLoginFragment) {
            ((PasswordLoginFragment) fragment).controller = this;
        } else if (fragment instanceof CodeLoginFragment) {
            ((CodeLoginFragment) fragment).controller = this;
        }
    }

    @Override
    public String getDefaultAccount(ApeRegUtils.AccountType type) {
        String account = AccountStore.getLastAccount();
        // Returns the last stored account when no type is asked for or when the account's type
        // matches the one asked for. An account of one type asked for under another type gives
        // null, and a null stored account gives null.
        return account == null || type == null || ApeRegUtils.getAccountType(account) == type ? account : null;
    }

    @Override
    public boolean isPendingPage(int page) {
        return pendingPage == page;
    }

    @Override
    public void onPageShown(int page) {
        // Clearing the pending page makes isPendingPage false for every page from now on, so a
        // fragment created later does not report itself again.
        pendingPage = -1;
        selectTab(page);
        // Requires page to be a PageType ordinal, since values()[page] throws for any other index.
        ResourceHelper.getInstance().logDisplay(getPageName(), LoginPagerAdapter.PageType.values()[page].name(), false);
    }

    @Override
    public void showPage(int page) {
        pager.setCurrentItem(page);
    }

    @Override
    public void login(ApeRegUtils.AccountType accountType, String account, ApeRegUtils.LoginType loginType,
            String credential, String page) {
        // Each login builds a new LoginHelper tied to this activity and to the page label the
        // caller passes.
        new LoginHelper(this, page).login(account, loginType, credential);
    }

    private void selectTab(int page) {
        passwordTab.setSelected(page == LoginPagerAdapter.PageType.PASSWORD.ordinal());
        vericodeTab.setSelected(page == LoginPagerAdapter.PageType.VERICODE.ordinal());
        // Re-themes on every selection, because the tab text colour is chosen from the selected
        // state set just above.
        applyTheme();
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        ThemePlugin theme = ThemePlugin.getInstance();
        // Colours follow each tab's current selected state, so a theme change keeps the selection
        // and selectTab has to set the state before calling this.
        theme.setTextColor(passwordTab, passwordTab.isSelected() ? R.color.login_tab_selected : R.color.login_tab_normal);
        theme.setTextColor(vericodeTab, vericodeTab.isSelected() ? R.color.login_tab_selected : R.color.login_tab_normal);
    }

    private final class TabClickListener implements View.OnClickListener {
        private final int page;

        TabClickListener(int page) {
            this.page = page;
        }

        @Override
        public void onClick(View v) {
            showPage(page);
        }
    }
}
