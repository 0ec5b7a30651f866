/*
 * Base for exercise report screens. When the activity is created, it takes the report from
 * dataProvider, wires the share button, and registers a scroll listener on the view tree. Each
 * scroll runs checkTutorExposure, which logs one display event once the tutor entry view is
 * visible. The listener removes itself once both exposureLogged and scrolled are set. Sharing goes
 * through a share agent that is created lazily and released in onDestroy, while subclasses supply
 * the content view, share text, panel and course.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewTreeObserver;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.data.tutor.Lecture;
import com.vallenix.android.s.data.tutor.TutorCourse;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.ui.report.ReportButton;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

public abstract class BaseExerciseReportFragment
        extends BaseReportFragment<ExerciseReport> {
    /**
     * Created on first use by getShareAgent and released and nulled in onDestroy, so a later call
     * builds a fresh one.
     */
    private ShareAgent shareAgent;
    /**
     * Must be set before onActivityCreated, which reads the report from it; submitStat and the
     * shown/hidden callbacks also go through it.
     */
    public ReportDataProvider dataProvider;
    protected boolean visible;
    protected boolean scrolled;
    /**
     * Once true, no further display event is logged for this fragment instance.
     */
    protected boolean exposureLogged;
    protected TutorEntryView tutorDisplay;
    TutorCourse course;
    @ViewId(id = R.id.share_button)
    public ReportButton shareButton;

    /**
     * Runs on every scroll until checkTutorExposure or onDestroyView removes it.
     */
    ViewTreeObserver.OnScrollChangedListener scrollListener = new ViewTreeObserver.OnScrollChangedListener() {
        @Override
        public void onScrollChanged() {
            checkTutorExposure();
        }
    };

    private ReportButtonDelegate buttonListener = new ReportButtonHandler(this);

    private ShareDialogListener shareListener = new ReportShareHandler(this);

    // logs the tutor entry once it becomes visible, then stops listening to scrolls
    private void checkTutorExposure() {
        // Without a tutor entry view, exposure is marked as logged with no event, so the scroll
        // listener can still be removed.
        if (visible && !exposureLogged) {
            if (tutorDisplay != null) {
                Rect rect = new Rect();
                // getLocalVisibleRect writes into the same rect and returns true when any part of
                // the entry view is visible; an event also needs the course to be set.
                getContentView().getHitRect(rect);
                if (tutorDisplay.getLocalVisibleRect(rect) && course != null) {
                    exposureLogged = true;
                    TutorEntryView entryView = tutorDisplay;
                    // A season entry logs a plain display event, and a topic entry logs with its
                    // lecture's id and rec id. Any other entry logs nothing but still counts as
                    // logged.
                    if (entryView.isSeasonEntry()) {
                        ResourceHelper.getInstance().logDisplay("ExerciseReport/SeasonDisplay", "enter", false);
                    } else if (entryView.isTopicEntry()) {
                        Lecture lecture = entryView.course.getLecture();
                        ResourceHelper.getInstance().logLectureEvent(lecture.getId(), lecture.getRecId(), "ExerciseReport/TopicDisplay", "enter");
                    }
                }
            } else {
                exposureLogged = true;
            }
        }
        // The base markScrolled sets the flag unconditionally, so removal follows as soon as
        // exposure is logged unless a subclass overrides it.
        markScrolled();
        if (exposureLogged && scrolled) {
            getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (shareAgent != null) {
            shareAgent.release();
            shareAgent = null;
        }
    }

    @Override
    public void onDestroyView() {
        // Removed before super so the view is still reachable; this also covers the case where
        // exposure was never logged.
        getView().getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
        super.onDestroyView();
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // The report is set before scrolling is observed, so the share button already has its
        // delegate.
        setReport(dataProvider.getReport());
        getView().getViewTreeObserver().addOnScrollChangedListener(scrollListener);
    }

    /**
     * Stores the report in the inherited data field; an injected share button gets the delegate
     * and a refresh so it reflects the new report.
     */
    protected void setReport(ExerciseReport report) {
        data = report;
        if (shareButton != null) {
            shareButton.setDelegate(buttonListener);
            shareButton.refresh();
        }
    }

    /**
     * Reads data, so setReport must have run first.
     */
    public boolean hasWrongQuestions() {
        return data.hasWrongQuestion();
    }

    @Override
    public String getPageName() {
        return "ExerciseReport";
    }

    protected void onReportShown() {
        dataProvider.onReportShown();
    }

    protected void onReportHidden() {
        dataProvider.onReportHidden();
    }

    public void shareReport() {
        ResourceHelper.getInstance().logClick(getPageName(), "Share/all", false);
        // The dialog returned by showDialog is handed straight to the share handler.
        shareListener.onShow(dialogManager.showDialog(ShareDialog.class, null));
    }

    protected final ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ReportShareAgent(this);
        }
        return shareAgent;
    }

    protected final void submitStat() {
        int phaseId = AccountManager.getPhaseId();
        int samplingRate = AccountManager.getSamplingRate();
        int userId = this.getUserId();
        long exerciseId = dataProvider.getExercise().getId();
        // Sent with a null callback, so the response is ignored.
        new ReportStatCall(this, phaseId, samplingRate, userId, exerciseId).call((ApiCallback) null);
    }

    protected void markScrolled() {
        scrolled = true;
    }

    protected void share(String title, String description) {
        // The cast requires the hosting activity to be an FbActivity.
        getShareAgent().share((FbActivity) getActivity(), title, description);
    }

    protected abstract View getContentView();

    protected abstract String getShareInfo(ShareInfo info);

    protected abstract ReportPanel createPanel();

    protected abstract void setCourse(TutorCourse course);

}
