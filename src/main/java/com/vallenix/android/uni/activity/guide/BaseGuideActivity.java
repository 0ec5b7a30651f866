/*
 * Base for step-by-step guide screens that page through fragments supplied by subclasses. onCreate
 * calls createPages once, builds one indicator dot per page and links page changes to the
 * indicator. It then installs a GuidePagerAdapter built from this activity. The static getPages
 * exposes the created array to code outside the class. createPages must return a non-null array,
 * since its length is read directly.
 */
package com.vallenix.android.uni.activity.guide;

import android.os.Bundle;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.CourseOrSubjectActivity;
import com.vallenix.android.uni.ui.GuidePageIndicator;

import unnamed.BaseFragment;
import unnamed.GuidePagerAdapter;
import unnamed.ViewId;

public abstract class BaseGuideActivity extends CourseOrSubjectActivity {
    @ViewId(id = R.id.page_indicator)
    GuidePageIndicator pageIndicator;
    /**
     * Set once in onCreate from createPages, and null before that.
     */
    private BaseFragment[] pages;
    @ViewId(id = R.id.view_pager)
    private FbViewPager viewPager;

    /**
     * Returns the pages of the given activity, or null if its onCreate has not run yet.
     */
    public static BaseFragment[] getPages(BaseGuideActivity activity) {
        return activity.pages;
    }

    /**
     * Called once per onCreate. The array order is the page order, and its length is the dot
     * count.
     */
    protected abstract BaseFragment[] createPages();

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.pages = createPages();
        // With zero or one page the indicator is GONE, and no dots or page listener are added.
        if (this.pages.length <= 1) {
            this.pageIndicator.setVisibility(View.GONE);
        } else {
            this.pageIndicator.setVisibility(View.VISIBLE);
            GuidePageIndicator indicator = this.pageIndicator;
            int length = this.pages.length;
            // one dot per page, spaced apart except after the last one
            for (int i = 0; i < length; i++) {
                ImageView view = new ImageView(indicator.getContext());
                indicator.getThemePlugin().applyImageResource(view, R.drawable.guide_indicator_dot);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                // With three pages, dots 0 and 1 get a right margin of DOT_MARGIN and dot 2 gets
                // none, so spacing sits only between dots.
                if (i < length - 1) {
                    params.setMargins(0, 0, GuidePageIndicator.DOT_MARGIN, 0);
                }
                indicator.addView(view, params);
            }
            // Marks the first dot before any swipe, matching the pager's starting page.
            this.pageIndicator.setCurrentPage(0);
            this.viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    BaseGuideActivity.this.pageIndicator.setCurrentPage(position);
                }
            });
        }
        // The adapter is installed after pages is assigned, and for one page as well as many.
        this.viewPager.setAdapter(new GuidePagerAdapter(this));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_guide;
    }
}
