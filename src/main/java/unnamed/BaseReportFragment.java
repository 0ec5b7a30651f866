/*
 * Base for report pages. onCreateView inflates getLayoutId, initViews calls bindViews, and
 * createBroadcastConfig is whatever registerReceivers returns. Resume and pause map to
 * onReportShown and onReportHidden. dialogManager is the contextDelegate taken at attach.
 */
package unnamed;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.practice.TopicTaskData;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

/**
 * A report page of its host (ReportActivity): it inflates getLayoutId, binds its views
 * (bindViews), receives the broadcasts of registerReceivers in onReceive, and hears when it is
 * shown (resumed) and hidden (paused). The host gives it the course (argument "course_id"), the
 * report (exercise) and, for a topic task, the task's data before it is added.
 */
public abstract class BaseReportFragment<T> extends BaseFragment {
    public static final String ARG_COURSE_ID = "course_id";
    protected T data;
    public ExerciseReport exercise;
    public TopicTaskData taskData;
    protected DialogManager dialogManager;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // super.onAttach has already set contextDelegate, so the same object serves as
        // dialogManager.
        dialogManager = contextDelegate;
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    protected void initViews() {
        bindViews();
    }

    protected abstract int getLayoutId();

    /** Runs once the views are bound. */
    protected void bindViews() {
    }

    public BroadcastRegistrar registerReceivers() {
        return new BroadcastRegistrar();
    }

    @Override
    public BroadcastConfig createBroadcastConfig() {
        return registerReceivers();
    }

    @Override
    public void onResume() {
        super.onResume();
        onReportShown();
    }

    @Override
    public void onPause() {
        // Runs before super.onPause, the reverse of the order in onResume, so subclass work
        // happens while the fragment is still resumed.
        onReportHidden();
        super.onPause();
    }

    protected void onReportShown() {
    }

    protected void onReportHidden() {
    }

    public int getCourseId() {
        // Missing arguments, or arguments without course_id, give 0.
        return getArguments() == null ? 0 : getArguments().getInt(ARG_COURSE_ID);
    }

    public int getUserId() {
        return AccountManager.getUserId();
    }

    public String getPageName() {
        return getClass().getSimpleName();
    }
}
