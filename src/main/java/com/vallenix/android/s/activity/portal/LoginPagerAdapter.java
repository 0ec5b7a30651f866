/*
 * Supplies the login pager's two fragments by PageType ordinal: position 0 is password login and
 * position 1 is SMS code login.
 */
package com.vallenix.android.s.activity.portal;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import unnamed.CodeLoginFragment;
import unnamed.PasswordLoginFragment;

/**
 * The pages of the login screen, in PageType order: password login, then SMS code login.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {
    public enum PageType {
        PASSWORD, VERICODE
    }

    public LoginPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        // Any position other than PASSWORD's ordinal yields the code page; getCount limits
        // positions to 0 and 1.
        return position == PageType.PASSWORD.ordinal() ? new PasswordLoginFragment() : new CodeLoginFragment();
    }

    @Override
    public int getCount() {
        return PageType.values().length;
    }
}
