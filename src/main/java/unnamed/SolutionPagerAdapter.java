/*
 * State pager adapter over the host screen's list of solution items. The screen builds each page
 * from its item, and every instantiated page is then wired up: solution pages get the container as
 * parent, and all pages go through setupPage. Because getItemPosition always answers
 * POSITION_NONE, calling notifyDataSetChanged after clear() rebuilds every page from the fresh
 * list.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.view.ViewGroup;

import com.vallenix.android.s.question.activity.base.BaseSolutionActivity;

import java.util.List;

/**
 * The pages of a solution screen, one per SolutionItem, each made by the screen; clear() drops
 * the pages so they are made again from the screen's current data.
 */
public class SolutionPagerAdapter extends FragmentStatePagerAdapter {
    private final BaseSolutionActivity<?> activity;
    private final SolutionContainerFragment container;
    private List<SolutionItem> items;

    public SolutionPagerAdapter(BaseSolutionActivity<?> activity, SolutionContainerFragment container) {
        super(activity.getSupportFragmentManager());
        this.activity = activity;
        this.container = container;
        // The list is taken by reference from the screen, and its size is read on every getCount.
        this.items = activity.getSolutionItems();
    }

    /**
     * Only rereads the list; the caller must still call notifyDataSetChanged for the pager to
     * rebuild its pages.
     */
    public void clear() {
        items = activity.getSolutionItems();
    }

    public SolutionItem getSolutionItem(int position) {
        return items.get(position);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Fragment getItem(int position) {
        // Skipped when the adapter already holds a fragment for the position, which is why parent
        // and setup are applied in instantiateItem instead.
        return activity.createPage(items.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup pager, int position) {
        Fragment fragment = (Fragment) super.instantiateItem(pager, position);
        if (fragment instanceof SolutionFragment2) {
            ((SolutionFragment2) fragment).parent = container;
        }
        activity.setupPage(fragment);
        return fragment;
    }

    @Override
    public int getItemPosition(Object object) {
        // Telling the pager that every page is gone makes it destroy and re-instantiate all pages
        // on each data change, so the pages always match the current items.
        return POSITION_NONE;
    }
}
