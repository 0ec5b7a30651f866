/*
 * Pages through the questions recorded by the lock-screen quiz and shows each with its solution,
 * with no answer card, notes, comments or user answers. buildAdapter reads the records from
 * LockScreenManager and builds parallel course ids, question ids and question info into the
 * inherited dataSource. getQuestionIds, createSolutionItems and getSubjectId all index into these
 * by position. A new intent or an update.lockscreen.record broadcast rebuilds the data and resets
 * the pager to the first page. The solution bar's share button shares through a ShareAgent.
 */
package com.vallenix.android.s.lockscreen;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.question.activity.base.BaseSolutionActivity;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.share.ShareChannel;
import com.vallenix.android.uni.data.question.QuestionInfo;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.bar.SolutionBar;

import java.util.ArrayList;
import java.util.List;

import unnamed.CourseManager2;
import unnamed.SolutionContainerFragment;
import unnamed.SolutionItem;
import unnamed.SolutionDataSource;
import unnamed.SolutionDataProvider;
import unnamed.ViewId;
import unnamed.SolutionFragment2;
import unnamed.SolutionFilter;
import unnamed.SolutionBarDelegate;
import unnamed.IntentFilterBuilder;
import unnamed.ShareCallback;
import unnamed.LockScreenManager;

public class LockScreenSolutionActivity extends BaseSolutionActivity<Integer> {

    @ViewId(value = R.id.solution_bar)
    SolutionBar solutionBar;
    int[] courseIds;
    ShareAgent shareAgent;

    /**
     * courseIds is filled by buildAdapter, so getQuestionIds or restoreData must have run first.
     * The current pager index picks the course, and that course's subject id is returned.
     */
    @Override
    public final int getSubjectId() {
        int courseId = courseIds[getCurrentIndex()];
        return CourseManager2.getInstance().getSubjectOfCourse(courseId).getId();
    }

    /**
     * Routes the solution bar's share button to the share agent.
     */
    private SolutionBarDelegate barDelegate = new SolutionBarDelegate() {
        @Override
        public void onShareClicked() {
            getShareAgent().share();
        }
    };
    ShareCallback resultListener = new ShareCallback() {
        @Override
        public void onSuccess(ShareChannel platform) {

        }

        @Override
        public void onFailure(ShareChannel platform, Throwable t) {

        }

        @Override
        public void onCancel(ShareChannel platform) {

        }
    };

    // the share agent is created on first use
    ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
            };
        }
        return shareAgent;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Connects the bar to barDelegate so that its share button reaches getShareAgent.
        solutionBar.setDelegate(barDelegate);
    }

    @Override
    public final String getFrogPage() {
        return "Discover/LockScreen/History";
    }

    @Override
    protected final boolean isAnswerCardEnabled() {
        return false;
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        reloadRecords();
    }

    @Override
    protected final List<Integer> getQuestionIds() {
        // The data source is built on first request and reused until reloadRecords rebuilds it.
        if (dataSource == null) {
            buildAdapter();
        }
        return dataSource.questionIds;
    }

    /**
     * Reads the current records and fills four parallel structures of the same length, one entry
     * per record in record order. For example, three records give courseIds, ids, infos and ts of
     * size three each. The result also replaces any earlier dataSource.
     */
    private SolutionDataSource<Integer> buildAdapter() {
        List<QuestionWithSolution> questions = LockScreenManager.getRecordQuestions();
        int count = questions.size();
        courseIds = new int[count];
        List<Integer> ids = new ArrayList<Integer>(count);
        QuestionInfo[] infos = new QuestionInfo[count];
        List<QuestionWithSolution> ts = new ArrayList<QuestionWithSolution>(count);

        for (int i = 0; i < count; ++i) {
            courseIds[i] = questions.get(i).getCourseId();
            ids.add(questions.get(i).getId());
            QuestionInfo questionInfo = new QuestionInfo();
            // Every record gets the same type value.
            questionInfo.setType(1);
            infos[i] = questionInfo;
            ts.add(questions.get(i));
        }
        dataSource = new SolutionDataProvider(this, ids, infos, ts);
        return dataSource;
    }

    @Override
    protected final void loadData() throws ApiException {
        super.loadData();
        this.solutionLoader.load(this.getCourseId(), this.contextDelegate);
    }

    @Override
    protected final void restoreData(Bundle savedInstanceState) {
        // Rebuilds from the records LockScreenManager holds now, not from the bundle.
        buildAdapter();
    }

    @Override
    protected final SolutionDataSource<Integer> createDataSource() {
        // Produces nothing; this class supplies its data source through buildAdapter instead.
        return null;
    }

    @Override
    protected final void onSetupFragment(Fragment fragment) {
        // Hands each SolutionFragment2 the delegate of its parent. The parent must be a
        // SolutionContainerFragment, or the cast throws.
        if (fragment instanceof SolutionFragment2) {
            SolutionFragment2 solutionFragment = (SolutionFragment2) fragment;
            solutionFragment.delegate = ((SolutionContainerFragment) solutionFragment.getParentFragment()).delegate;
        }
    }

    @Override
    protected final List<SolutionItem> createSolutionItems() {
        // One item per data source entry, with position and index both equal to i. For example,
        // three records give items 0, 1 and 2.
        int count = dataSource.getCount();
        List<SolutionItem> items = new ArrayList<SolutionItem>(count);
        for (int i = 0; i < count; ++i) {
            SolutionItem item = new SolutionItem();
            item.position = i;
            item.index = i;
            items.add(item);
        }
        return items;
    }

    /**
     * Every recorded question may show its solution.
     */
    @Override
    protected final boolean canShowSolution(int courseId, int questionId, int answerId) {
        return true;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_lock_screen_solution;
    }

    @Override
    protected final Fragment createSolutionFragment(int questionId, boolean interactiveAnswerMode, SolutionFilter solutionFilter, long questionFromRealActivity) {
        return SolutionFragment2.newInstance(questionId, interactiveAnswerMode, solutionFilter, questionFromRealActivity);
    }

    @Override
    protected final UserAnswer getUserAnswer(int index) {
        return null;
    }

    @Override
    protected final void updateSolutionBar() {
        solutionBar.render(getCurrentQuestionId());
    }

    @Override
    protected final String getEmptyTip() {
        return getString(R.string.lock_screen_solution_empty);
    }

    @Override
    protected final boolean isNoteEnabled() {
        return false;
    }

    @Override
    protected final boolean isCommentEnabled() {
        return false;
    }

    /**
     * All pages count as ready, each with offset 0.
     */
    @Override
    protected final boolean isQuestionReady(int index) {
        return true;
    }

    @Override
    protected final int getPageOffset(int index) {
        return 0;
    }

    @Override
    protected final void onQuestionChanged() {
        // Keeps the solution bar on the question now shown.
        updateSolutionBar();
    }

    /**
     * Rebuilds the data. If the pager already exists, its pages are cleared, redrawn and reset to
     * the first; otherwise only the data is replaced.
     */
    private void reloadRecords() {
        buildAdapter();
        if (pagerAdapter != null) {
            pagerAdapter.clear();
            pagerAdapter.notifyDataSetChanged();
            setCurrentPage(0);
        }
    }

    @Override
    public final IntentFilterBuilder createIntentFilterBuilder() {
        // Subscribes this activity to the record-update action handled in onBroadcast.
        return super.createIntentFilterBuilder().addAction("update.lockscreen.record", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        String action = intent.getAction();
        // Any other action falls through to the base handler.
        if (action.equals("update.lockscreen.record")) {
            reloadRecords();
        } else {
            super.onBroadcast(intent);
        }
    }

}
