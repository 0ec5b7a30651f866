/*
 * Adds a share bar and a list of recommended exercises to the common report layout of
 * ReportFragmentBase. setReport starts a RecommendTask; on success it adds an
 * ExerciseTupleListView to recommendContainer2, logs an exposure, then sets recommendShown.
 * markScrolled logs a second display exposure the first time the container is on screen after
 * recommendations arrive. It uses the inherited scrolled flag to stop further checks.
 */
package unnamed;

import android.graphics.Rect;
import android.widget.LinearLayout;

import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;
import com.vallenix.android.uni.ui.bar.ShareBar;

import java.util.List;

public final class RecommendReportFragment extends ReportFragmentBase {

    @InjectView(id = R.id.title_bar)
    private ShareBar shareBar;
    
    @InjectView(id = R.id.recommend_container2)
    LinearLayout recommendContainer2;

    List<ExerciseTuple> recommendTuples;

    /**
     * Set after the recommendation load succeeds, even when the list was empty; markScrolled does
     * nothing until then.
     */
    boolean recommendShown;

    private ShareBarListener shareListener3 = new ShareBarListener() {
        @Override
        public boolean isShareAllowed() {
            return true;
        }
        
        @Override
        public void finish() {}
        
        @Override
        public void onShare() {}
    };

    /**
     * A null or empty list adds no view and leaves recommendTuples unset; the view is added with
     * MATCH_PARENT width and WRAP_CONTENT height (-1, -2).
     */
    private void showRecommend(List<ExerciseTuple> tuples) {
        if (!CollectionUtils.isEmpty(tuples)) {
            recommendTuples = tuples;
            ExerciseTupleListView recommendView = new ExerciseTupleListView(getActivity());
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(-1, -2);
            recommendContainer2.addView(recommendView, params);
            recommendView.setExercises(getCourseId(), exercise.getExerciseId(), tuples);
            ResourceHelper.getInstance().logRecommendExposure(getCourseId(), tuples,
                    "ExerciseReport/IncludingRecommend", "enter");
        }
    }
    
    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_report_recommend;
    }


    @Override
    protected final void setReport(ExerciseReport report) {
        super.setReport(report);
        shareBar.setTitle("练习报告");
        shareBar.setShareEnabled(true);
        shareBar.setDelegate(shareListener3);
        new RecommendTask(getCourseId(), exercise.getExerciseId()) {
            @Override
            protected void onSuccess(List<ExerciseTuple> tuples) {
                showRecommend(tuples);
                recommendShown = true;
            }
        }.execute(null);
    }
    
    @Override
    protected final void markScrolled() {
        // Skipped until recommendations have arrived, and for good once the display exposure has
        // been handled.
        if (!recommendShown || scrolled) {
            return;
        }
        if (recommendContainer2.getChildCount() > 0) {
            Rect rect = new Rect();
            scrollView.getHitRect(rect);
            // getLocalVisibleRect returns true when any part of the container is visible, so the
            // display is logged on first sight.
            if (recommendContainer2.getLocalVisibleRect(rect)) {
                scrolled = true;
                ResourceHelper.getInstance().logRecommendExposure(getCourseId(),
                        recommendTuples, "ExerciseReport/RecommendDisplay", "enter");
            }
        } else {
            // No recommendation view was added, so scrolled is set without logging and later calls
            // return early.
            scrolled = true;
        }
    }

}
