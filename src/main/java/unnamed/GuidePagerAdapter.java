/*
 * Serves the guide's pages from BaseGuideActivity.getPages, which is read on every call, so the
 * count and the pages come from the same source.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;

import com.vallenix.android.uni.activity.guide.BaseGuideActivity;

/**
 * The pages of a guide screen, in order.
 */
public class GuidePagerAdapter extends FragmentPagerAdapter {
    private final BaseGuideActivity activity;

    public GuidePagerAdapter(BaseGuideActivity activity) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
    }

    @Override
    public Fragment getItem(int position) {
        // position runs from 0 to getCount() - 1, so getPages must return an array of the same
        // length on both calls.
        return BaseGuideActivity.getPages(activity)[position];
    }

    @Override
    public int getCount() {
        return BaseGuideActivity.getPages(activity).length;
    }
}
