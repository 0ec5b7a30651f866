/*
 * Ties the option pager to the passage: a newly selected page clears the fragment's pageFlag and
 * focuses the blank at the same position.
 */
package unnamed;

import android.support.v4.view.ViewPager;

/** A new option page selects its blank. */
final class ClozePageChangeListener implements ViewPager.OnPageChangeListener {
    private final ClozeQuestionPagerFragment fragment;

    ClozePageChangeListener(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageSelected(int position) {
        fragment.pageFlag = 0;
        // Page and blank share one numbering, so selecting page 3 focuses blank 3.
        fragment.focusBlank(position);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
