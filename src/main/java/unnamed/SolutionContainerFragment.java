/*
 * Fragment whose whole view is a ViewPager of solution pages. The adapter and page listener may be
 * set before or after the view is created, and whichever of the two steps comes second wires them
 * to the pager.
 */
package unnamed;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.s.question.activity.base.BaseSolutionActivity;

/**
 * Holds a solution screen's pager; its pages (SolutionFragment2) share its delegate, the screen.
 */
public class SolutionContainerFragment extends BaseFragment {
    public BaseSolutionActivity<?> delegate;
    private ViewPager pager;
    private SolutionPagerAdapter adapter;
    private ViewPager.OnPageChangeListener pageListener;

    @Override
    protected View inflateView(LayoutInflater inflater) {
        // The pager is built in code and given a fixed id, which a fragment-based pager adapter
        // needs in order to restore its pages.
        pager = new ViewPager(inflater.getContext());
        pager.setId(R.id.solution_pager);
        // An adapter set before inflation is attached now; without this step it would never reach
        // the pager.
        if (adapter != null) {
            pager.setAdapter(adapter);
        }
        pager.setOnPageChangeListener(pageListener);
        return pager;
    }

    /**
     * Stores both values so a later inflateView can apply them; if the pager already exists, they
     * take effect immediately.
     */
    public void setAdapter(SolutionPagerAdapter adapter, ViewPager.OnPageChangeListener pageListener) {
        this.adapter = adapter;
        this.pageListener = pageListener;
        if (pager != null) {
            pager.setAdapter(adapter);
            pager.setOnPageChangeListener(pageListener);
        }
    }

    /**
     * Null until inflateView has run.
     */
    public ViewPager getPager() {
        return pager;
    }
}
