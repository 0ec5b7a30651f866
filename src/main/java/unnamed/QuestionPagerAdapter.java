/*
 * Pages are fragments kept in the activity's fragment manager under a tag made of the container id
 * and the position. instantiateItem and destroyItem only queue adds, attaches and detaches on one
 * shared transaction, and finishUpdate commits it.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * The pages of questions start..end (inclusive) of an exercise, made by the callback. The pages
 * go in their activity's fragment manager, often while it is busy starting their host, so their
 * transaction is committed to run after that, not run at once. As that manager finds a pager by
 * its id, a pager that shares its id with other pages' pagers is given an id of its own.
 */
public class QuestionPagerAdapter extends PagerAdapter {
    private final FragmentManager fragmentManager;
    private final int start;
    private final int end;
    private final QuestionPageCallback callback;
    private final long exerciseId;
    private FragmentTransaction transaction;

    public QuestionPagerAdapter(FragmentManager fm, int start, int end, QuestionPageCallback callback, long exerciseId) {
        this.fragmentManager = fm;
        this.start = start;
        this.end = end;
        this.callback = callback;
        this.exerciseId = exerciseId;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // After the first call the container keeps its generated id, so later calls and tags all
        // use that id.
        if (container.getId() == R.id.pager) {
            container.setId(View.generateViewId());
        }
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Container id 42 and position 3, for example, give "question:42:3", which finds the page
        // again after destroyItem detached it.
        String tag = "question:" + container.getId() + ":" + position;
        Fragment fragment = fragmentManager.findFragmentByTag(tag);
        if (fragment != null) {
            transaction.attach(fragment);
        } else {
            // The question index is offset by start: start 10 and position 2 make question 12.
            fragment = callback.createPage(start + position, exerciseId);
            transaction.add(container.getId(), fragment, tag);
        }
        return fragment;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        if (transaction == null) {
            transaction = fragmentManager.beginTransaction();
        }
        // Detaching keeps the fragment and its tag in the manager, so instantiateItem reattaches
        // it instead of creating a new page.
        transaction.detach((Fragment) object);
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        if (transaction != null) {
            transaction.commitAllowingStateLoss();
            // The field is cleared so the next update opens a fresh transaction.
            transaction = null;
        }
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    @Override
    public int getCount() {
        // The range is inclusive: start 3 and end 7 give 5 pages.
        return end - start + 1;
    }
}
