/*
 * Shared base for list-style exercise reports inside a scroll view: a title, a header bound with
 * answer-card and keypoint listeners, and a container that takes a tutor course view. setReport
 * binds the title and header, submits the stat, sets a minimum content height and resets the
 * scroll to the top. Subclasses that override setReport call this version first. An
 * "update_collect" broadcast rebinds the header from dataProvider's report at once when the
 * fragment is resumed, or sets pendingRefresh for onResume to handle.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.magic.MagicScrollView;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.ui.report.ExerciseReportHeader;
import com.vallenix.android.s.ui.report.ExerciseReportTitleView;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

public abstract class ReportFragmentBase extends BaseExerciseReportFragment {
   
    @InjectView(id = R.id.report_content)
    private ViewGroup container;
    
    @InjectView(id = R.id.report_title)
    ExerciseReportTitleView titleView;
    
    @InjectView(id = R.id.report_header)
    private ExerciseReportHeader headerView;
    
    @InjectView(id = R.id.recommend_container)
    private LinearLayout recommendContainer;
    
    @InjectView(id = R.id.scroll_view)
    MagicScrollView scrollView;

    private boolean pendingRefresh;
    
    private ReportCollectListener answerCardListener = new ReportCollectListener() { };
    
    private ReportRefreshListener keypointListener = new ReportRefreshListener() { };

    private void showReportDialog() {
        Bundle bundle = ExerciseReportDialog.createArgs(getCourseId(), exercise);
        contextDelegate.showDialog(ExerciseReportDialog.class, bundle);
    }

    @Override
    protected void setReport(ExerciseReport report) {
        super.setReport(report);
        titleView.bindTitle(getCourseId(), report, false);
        headerView.bindHeader(getCourseId(), report, answerCardListener, keypointListener);
        submitStat();
        // The minimum height is the screen height minus the bottom bar and header heights, plus
        // 60dp, e.g. 1920 - 150 - 144 + 180 = 1806px at 3x density. This keeps the content 60dp
        // taller than the space between header and bottom bar.
        container.setMinimumHeight(ScreenSize.height
                - LotteryLayoutConfig.getInstance().getBottomHeight()
                - ResourceConfig.headerHeight
                + DisplayUtils.dpToPx(60.0F));
        // Posted so the scroll reset runs after the newly bound views are laid out, leaving the
        // report at the top.
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.scrollTo(0, 0);
            }
        });
    }

    @Override
    protected final void setCourse(TutorCourse course) {
        // The tutor view is added to the recommend container each time this is called.
        tutorDisplay = new TutorCourseView(getActivity(), course);
        recommendContainer.addView(tutorDisplay);
    }
    
    @Override
    protected final View getContentView() {
        return scrollView;
    }
    
    @Override
    public void onResume() {
        super.onResume();
        if (pendingRefresh) {
            pendingRefresh = false;
            refreshCollect();
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundResource(container, R.color.bg_report);
        // report_collect_count, a child of container, gets its own mark background.
        ThemePlugin.getInstance().setChildBackgroundResource(container, R.id.report_collect_count, R.color.bg_mark);
    }
    
    @Override
    public final BroadcastRegistrar registerReceivers() {
        return super.registerReceivers().register("update_collect", this);
    }
    
    @Override
    public final void onReceive(Intent intent) {
        // Only update_collect is handled here: at once when resumed, otherwise deferred to
        // onResume.
        if (intent.getAction().equals("update_collect")) {
            if (isResumed()) {
                refreshCollect();
            } else {
                pendingRefresh = true;
            }
        } else {
            super.onReceive(intent);
        }
    }
    
    /**
     * Rebinds the header from the provider's current report, not from the one passed to setReport.
     */
    private void refreshCollect() {
        headerView.bindHeader(getCourseId(), dataProvider.getReport(), answerCardListener, keypointListener);
    }

    @Override
    protected final ReportRequest createPanel() {
        return ReportRequest.create(getCourseId(), exercise.getExerciseId(), 
                dataProvider.getTreeInfo().getTreeId());
    }

    @Override
    protected final String getShareInfo(ShareInfo info) {
        // The share URL is built from the course id and the shared id.
        return ShareUrls.getShareUrl(getCourseId(), info.getSharedId());
    }

}
