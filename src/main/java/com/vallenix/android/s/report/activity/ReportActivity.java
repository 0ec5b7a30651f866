/*
 * Fetches an exercise's report from the server, then puts one report fragment in the container and
 * answers that fragment's data queries from the loaded result. The fragment gets this activity as
 * its ReportDataProvider plus the report and task data set directly on its fields, and only the
 * course id goes through its arguments. All getters read the single Loaded result, so they are
 * only meaningful after show has run. A failed load shows a toast and closes the screen.
 * Answer-card taps leave for the solution screen, named by class name, with the question ids of
 * the answer sheet.
 */
package com.vallenix.android.s.report.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.exercise.ExerciseInfo;
import com.vallenix.android.s.data.practice.TopicTaskData;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.exercise.AnswerSheet;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.data.exercise.TreeInfo;

import unnamed.AnswerCardData;
import unnamed.ApiCall;
import unnamed.BaseExerciseReportFragment;
import unnamed.BaseReportFragment;
import unnamed.BingoReportFragment;
import unnamed.Config;
import unnamed.ExerciseReportFragment;
import unnamed.JamReportFragment;
import unnamed.LogUtils;
import unnamed.RecommendReportFragment;
import unnamed.ReportDataProvider;
import unnamed.ResourceHelper;
import unnamed.ToastUtils;
import unnamed.TreeReportFragment;
import unnamed.ViewId;

/**
 * The report of one exercise (extras course_id, exercise_id): it loads the report the server
 * computed, then shows the report page of the exercise's type (jam, bingo, chapter tree, topic
 * task, paper with recommended sets, else the keypoint tree) and serves it as its
 * ReportDataProvider. A tapped answer-card cell opens the solutions of the exercise's questions
 * at that question's (the questions area's SolutionActivity, by class name). How long the report
 * is looked at is timed.
 */
public class ReportActivity extends BaseActivity implements ReportDataProvider {
    /**
     * Extra keys; course_id and exercise_id are read here and also passed on, with index and
     * question_ids, to the solution screen.
     */
    public static final String EXTRA_COURSE_ID = "course_id";
    public static final String EXTRA_EXERCISE_ID = "exercise_id";
    public static final String EXTRA_INDEX = "index";
    public static final String EXTRA_QUESTION_IDS = "question_ids";
    /**
     * Started by class name through Intent.setClassName, so this module needs no compile-time
     * reference to that activity.
     */
    public static final String SOLUTION_ACTIVITY = "com.vallenix.android.s.question.activity.SolutionActivity";
    private static final String PAGE = "ExerciseReport";

    /**
     * Covers the container until the report arrives; show hides it.
     */
    @ViewId(R.id.report_loading)
    private View loadingView;
    private int courseId;
    private long exerciseId;
    /**
     * Null until the report request succeeds; every provider getter reads it.
     */
    private Loaded loaded;

    /** What GET /courses/{c}/exercises/{e}/report answers. */
    static class Loaded implements IJsonable {
        ExerciseInfo exercise;
        ExerciseReport report;
        AnswerSheet answerSheet;
        TreeInfo treeInfo;
        TopicTaskData taskData;
    }

    /**
     * Builds the intent this activity expects; onCreate reads both extras back with a default of 0
     * when missing.
     */
    public static Intent intent(Context context, int courseId, long exerciseId) {
        return new Intent(context, ReportActivity.class).putExtra(EXTRA_COURSE_ID, courseId)
                .putExtra(EXTRA_EXERCISE_ID, exerciseId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_report;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The report pages need the report loaded below, so pages saved with the screen are not
        // brought back before it is.
        super.onCreate(null);
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        exerciseId = getIntent().getLongExtra(EXTRA_EXERCISE_ID, 0);
        // The report path is built from both ids, so missing extras end up asking for course 0 and
        // exercise 0 rather than failing here.
        new ApiCall(Config.getInstance().getUrl("/courses/" + courseId + "/exercises/" + exerciseId + "/report"), Loaded.class) {
            @Override
            protected void onSuccess(Object result) {
                show((Loaded) result);
            }

            @Override
            protected void onFailed(ApiException e) {
                // After the base failure handling, the screen closes because nothing can be shown
                // without the report.
                super.onFailed(e);
                ToastUtils.show(getString(R.string.report_load_failed), false);
                finish();
            }
        }.call(this);
    }

    /**
     * Stores the result first, because the fragment calls back into the provider getters, which
     * read loaded.
     */
    void show(Loaded result) {
        loaded = result;
        // The fragment type comes from the report's type string; see createFragment for the
        // mapping.
        BaseExerciseReportFragment fragment = createFragment(result.report.getType());
        fragment.dataProvider = this;
        fragment.exercise = result.report;
        fragment.taskData = result.taskData;
        Bundle args = new Bundle();
        args.putInt(BaseReportFragment.ARG_COURSE_ID, courseId);
        fragment.setArguments(args);
        // commitAllowingStateLoss lets the commit go through even if the response arrives after
        // the activity has saved its state, where a plain commit would throw.
        getSupportFragmentManager().beginTransaction().replace(R.id.report_container, fragment).commitAllowingStateLoss();
        loadingView.setVisibility(View.GONE);
    }

    /**
     * A type that is null or not listed falls through to the keypoint tree page, because
     * "x".equals(null) is false for every branch.
     */
    private static BaseExerciseReportFragment createFragment(String type) {
        if ("jam".equals(type)) {
            return new JamReportFragment();
        } else if ("bingo".equals(type)) {
            return new BingoReportFragment();
        } else if ("chapter".equals(type)) {
            return new TreeReportFragment();
        } else if ("task".equals(type)) {
            return new ExerciseReportFragment();
        } else if ("paper".equals(type)) {
            return new RecommendReportFragment();
        }
        return new KeypointTreeReportFragment();
    }

    /** Closes the report, as an exercise started from it takes its place. */
    public void closeReport() {
        finish();
    }

    @Override
    public ExerciseInfo getExercise() {
        return loaded.exercise;
    }

    @Override
    public ExerciseReport getReport() {
        return loaded.report;
    }

    @Override
    public AnswerSheet getAnswerSheet() {
        return loaded.answerSheet;
    }

    @Override
    public TreeInfo getTreeInfo() {
        return loaded.treeInfo;
    }

    @Override
    public AnswerCardData getAnswerCardData(int position) {
        ExerciseReport report = loaded.report;
        // Any position outside the answers array gives null. For example, with 10 answers,
        // positions -1 and 10 both return null and position 3 gives the card for the fourth answer
        // with its status.
        return report.getAnswers() == null || position < 0 || position >= report.getAnswers().length ? null
                : new AnswerCardData(position, report.getAnswers()[position].getStatus());
    }

    @Override
    public void selectItem(int position) {
        // If no solution activity is installed in the app, the ActivityNotFoundException is only
        // logged and the tap does nothing.
        try {
            startActivity(new Intent().setClassName(this, SOLUTION_ACTIVITY).putExtra(EXTRA_COURSE_ID, courseId)
                    .putExtra(EXTRA_EXERCISE_ID, exerciseId).putExtra(EXTRA_INDEX, position)
                    .putExtra(EXTRA_QUESTION_IDS, loaded.answerSheet.questions));
        } catch (ActivityNotFoundException e) {
            LogUtils.error(this, "no solution screen", e);
        }
    }

    @Override
    public void begin() {
        // Starting the report counts as showing it, so it starts the same view timer.
        onReportShown();
    }

    @Override
    public void onReportShown() {
        // Paired with endTiming in onReportHidden under the same page and key; each show should be
        // matched by a hide so the timing closes.
        ResourceHelper.getInstance().startTiming(PAGE, "view");
    }

    @Override
    public void onReportHidden() {
        ResourceHelper.getInstance().endTiming(PAGE, "view");
    }
}
