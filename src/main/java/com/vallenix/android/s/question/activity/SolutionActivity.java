/*
 * Shows read-only solutions for question ids passed in by the report screen, one page per
 * question. loadData fetches all the solutions in one request, records their ids in reply order,
 * builds a SolutionDataProvider and starts solutionLoader. When the loader calls back, the base
 * class attaches the pager and this class jumps to the index from the intent. The answer card,
 * notes and comments are off; there is no saved state to restore, and every question counts as
 * ready and showable.
 */
package com.vallenix.android.s.question.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.vallenix.android.s.R;
import com.vallenix.android.s.question.activity.base.BaseSolutionActivity;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import unnamed.ApiCall;
import unnamed.Config;
import unnamed.SolutionDataProvider;
import unnamed.SolutionDataSource;
import unnamed.SolutionFilter;
import unnamed.SolutionFragment2;
import unnamed.SolutionItem;

/**
 * The solutions of a report's questions (ReportActivity.SOLUTION_ACTIVITY; extras course_id,
 * question_ids and index, the question shown first), a page each (SolutionFragment2), built on
 * BaseSolutionActivity as LockScreenSolutionActivity is.
 */
public class SolutionActivity extends BaseSolutionActivity<Integer> {
    /**
     * Filled from the reply, so its order and contents follow the server rather than the intent.
     */
    private final List<Integer> questionIds = new ArrayList<Integer>();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_lock_screen_solution;
    }

    @Override
    protected void loadData() {
        StringBuilder ids = new StringBuilder();
        // For ids {3,7} the query becomes "3,7".
        for (int id : getIntent().getIntArrayExtra(ReportActivity.EXTRA_QUESTION_IDS)) {
            ids.append(ids.length() == 0 ? "" : ",").append(id);
        }
        new ApiCall(Config.getInstance().getUrl("/courses/" + getSubjectId() + "/solutions?ids=" + ids), QuestionWithSolution[].class) {
            @Override
            protected void onSuccess(Object result) {
                for (QuestionWithSolution q : (QuestionWithSolution[]) result) {
                    questionIds.add(q.getId());
                }
                // dataSource is set here rather than by createDataSource, which returns null, so
                // getSolutionItems stays empty until this reply arrives.
                dataSource = new SolutionDataProvider(SolutionActivity.this, questionIds, null, Arrays.asList((QuestionWithSolution[]) result));
                // The loader reports back through onSolutionsLoaded.
                solutionLoader.load(getSubjectId(), contextDelegate);
            }
        }.call(this);
    }

    @Override
    public void onSolutionsLoaded(int courseId) {
        super.onSolutionsLoaded(courseId);
        // The index is used directly as the page because getPageOffset is 0; it defaults to the
        // first question.
        setCurrentPage(getIntent().getIntExtra(ReportActivity.EXTRA_INDEX, 0));
    }

    /** The course, whose id is its subject's. */
    @Override
    public int getSubjectId() {
        return getIntent().getIntExtra(ReportActivity.EXTRA_COURSE_ID, 0);
    }

    @Override
    protected boolean isAnswerCardEnabled() {
        return false;
    }

    @Override
    protected List<Integer> getQuestionIds() {
        return questionIds;
    }

    @Override
    protected void restoreData(Bundle savedInstanceState) {
    }

    @Override
    protected SolutionDataSource<Integer> createDataSource() {
        return null;
    }

    @Override
    protected void onSetupFragment(Fragment fragment) {
        ((SolutionFragment2) fragment).delegate = this;
    }

    @Override
    protected List<SolutionItem> createSolutionItems() {
        List<SolutionItem> items = new ArrayList<SolutionItem>();
        // One item per question, with position and index both i, so page i shows question i.
        for (int i = 0; i < dataSource.getCount(); i++) {
            SolutionItem item = new SolutionItem();
            item.position = i;
            item.index = i;
            items.add(item);
        }
        return items;
    }

    @Override
    protected boolean canShowSolution(int courseId, int questionId, int answerId) {
        return true;
    }

    @Override
    protected Fragment createSolutionFragment(int questionId, boolean interactiveAnswerMode, SolutionFilter solutionFilter, long questionFromRealActivity) {
        return SolutionFragment2.newInstance(questionId, interactiveAnswerMode, solutionFilter, questionFromRealActivity);
    }

    @Override
    protected UserAnswer getUserAnswer(int index) {
        // No user answers are shown.
        return null;
    }

    @Override
    protected void updateSolutionBar() {
    }

    @Override
    protected String getEmptyTip() {
        return getString(R.string.marked_solution_load_failed);
    }

    @Override
    protected boolean isNoteEnabled() {
        return false;
    }

    @Override
    protected boolean isCommentEnabled() {
        return false;
    }

    @Override
    protected boolean isQuestionReady(int index) {
        return true;
    }

    @Override
    protected int getPageOffset(int index) {
        // With no offset, page and question index coincide.
        return 0;
    }

    @Override
    protected void onQuestionChanged() {
    }
}
