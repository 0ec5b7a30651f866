/*
 * Abstract screen that pages through questions and their solutions, with subclasses supplying data
 * and policy through the abstract hooks. onCreate restores state or creates the data source, finds
 * or adds a SolutionContainerFragment in solution_container, and calls loadData. The subclass then
 * starts solutionLoader, whose onSolutionsLoaded callback attaches a SolutionPagerAdapter and
 * tracks the selected page. The pager calls back through createPage, setupPage and
 * getSolutionItems, and currentPage maps to a question index through the adapter's items. An
 * ApiException from loadData, or an empty item list, shows the empty tip instead.
 */
package com.vallenix.android.s.question.activity.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import java.util.ArrayList;
import java.util.List;

import unnamed.LogUtils;
import unnamed.SolutionContainerFragment;
import unnamed.SolutionDataSource;
import unnamed.SolutionFilter;
import unnamed.SolutionItem;
import unnamed.SolutionLoader;
import unnamed.SolutionPagerAdapter;

/**
 * Pages through questions with their solutions. The subclass names the questions (its data
 * source), the pages (createSolutionItems) and the page fragments; this screen loads them, puts
 * the pager in a SolutionContainerFragment, and follows the current page. Its layout holds a
 * FrameLayout solution_container and a TextView solution_empty_tip, shown when there is nothing
 * to page through.
 */
public abstract class BaseSolutionActivity<T> extends BaseActivity implements SolutionLoader.Callback {
    /**
     * May stay null until a subclass sets it later, so the methods below check for null.
     */
    protected SolutionDataSource<T> dataSource;
    protected SolutionPagerAdapter pagerAdapter;
    /**
     * Takes this screen as its callback, so onSolutionsLoaded runs when loading finishes.
     */
    protected final SolutionLoader solutionLoader = new SolutionLoader(this);
    private SolutionContainerFragment container;
    /**
     * A pager position, not a question index.
     */
    private int currentPage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            // When restoring, createDataSource is skipped, so restoreData must set dataSource if
            // the screen needs one.
            restoreData(savedInstanceState);
        } else {
            dataSource = createDataSource();
        }
        container = (SolutionContainerFragment) getSupportFragmentManager().findFragmentById(R.id.solution_container);
        // After recreation the fragment manager already holds the container, and reusing it avoids
        // adding a second one.
        if (container == null) {
            container = new SolutionContainerFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.solution_container, container).commit();
        }
        // A fragment restored by the fragment manager is a new instance, so its delegate is set
        // again on every create.
        container.delegate = this;
        try {
            // Only a synchronous ApiException is caught here; a subclass that loads asynchronously
            // reports through onSolutionsLoaded instead.
            loadData();
        } catch (ApiException e) {
            LogUtils.error(this, "load solutions", e);
            showEmptyTip();
        }
    }

    /** Makes sure the questions are known; subclasses then load their solutions. */
    protected void loadData() throws ApiException {
        // Called only for its effect; the returned list is ignored.
        getQuestionIds();
    }

    @Override
    public void onSolutionsLoaded(int courseId) {
        // Empty when dataSource is still null or the subclass makes no items.
        if (getSolutionItems().isEmpty()) {
            showEmptyTip();
            return;
        }
        findViewById(R.id.solution_empty_tip).setVisibility(View.GONE);
        // Each completed load gets a new adapter.
        pagerAdapter = new SolutionPagerAdapter(this, container);
        container.setAdapter(pagerAdapter, new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // currentPage is updated before the hook runs, so getCurrentIndex already reflects
                // the new page.
                currentPage = position;
                onQuestionChanged();
            }
        });
        // Runs once after attaching, so the subclass sees the first page too.
        onQuestionChanged();
    }

    private void showEmptyTip() {
        TextView tip = (TextView) findViewById(R.id.solution_empty_tip);
        tip.setText(getEmptyTip());
        tip.setVisibility(View.VISIBLE);
    }

    /** The pages, or none while there is no data source. */
    public List<SolutionItem> getSolutionItems() {
        // Builds a new list on every call, through createSolutionItems.
        return dataSource == null ? new ArrayList<SolutionItem>() : createSolutionItems();
    }

    /** Makes the fragment of a page. */
    public Fragment createPage(SolutionItem item) {
        int questionId = dataSource.getQuestionId(item.index);
        // Pages are never interactive; the filter carries the note and comment flags, and the last
        // argument is always 0.
        return createSolutionFragment(questionId, false, new SolutionFilter(isNoteEnabled(), isCommentEnabled()), 0L);
    }

    /** Called for each page fragment the pager puts up, before its views are made. */
    public void setupPage(Fragment fragment) {
        onSetupFragment(fragment);
    }

    /** The solution of a question shown, or null when it is not ready or may not be shown. */
    public QuestionWithSolution getSolutionById(int questionId) {
        for (int i = 0; dataSource != null && i < dataSource.getCount(); i++) {
            if (dataSource.getQuestionId(i) == questionId) {
                // A question that is not ready gives null, and canShowSolution, called with
                // answerId 0, can still withhold a ready one.
                QuestionWithSolution solution = isQuestionReady(i) ? dataSource.getSolution(i) : null;
                return solution != null && canShowSolution(solution.getCourseId(), questionId, 0) ? solution : null;
            }
        }
        return null;
    }

    public int getCurrentIndex() {
        // Maps the pager position to a question index through its item; 0 before the adapter
        // exists or when it is empty.
        return pagerAdapter == null || pagerAdapter.getCount() == 0 ? 0 : pagerAdapter.getSolutionItem(currentPage).index;
    }

    public int getCurrentQuestionId() {
        return dataSource == null || dataSource.getCount() == 0 ? 0 : dataSource.getQuestionId(getCurrentIndex());
    }

    /** The course of the current question; 0 when there is none. */
    public int getCourseId() {
        // 0 when there is no source, no questions, or no loaded solution for the current question.
        QuestionWithSolution solution = dataSource == null || dataSource.getCount() == 0 ? null : dataSource.getSolution(getCurrentIndex());
        return solution == null ? 0 : solution.getCourseId();
    }

    /** Shows the page of the question at index. */
    public void setCurrentPage(int index) {
        // With an offset of 1, index 3 gives page 4. The page is stored, and onQuestionChanged
        // runs, even before the pager exists.
        currentPage = index + getPageOffset(index);
        if (container.getPager() != null) {
            container.getPager().setCurrentItem(currentPage);
        }
        onQuestionChanged();
    }

    public String getFrogPage() {
        return getPageName();
    }

    public abstract int getSubjectId();

    protected abstract boolean isAnswerCardEnabled();

    protected abstract List<T> getQuestionIds();

    protected abstract void restoreData(Bundle savedInstanceState);

    protected abstract SolutionDataSource<T> createDataSource();

    protected abstract void onSetupFragment(Fragment fragment);

    protected abstract List<SolutionItem> createSolutionItems();

    protected abstract boolean canShowSolution(int courseId, int questionId, int answerId);

    protected abstract Fragment createSolutionFragment(int questionId, boolean interactiveAnswerMode, SolutionFilter solutionFilter, long questionFromRealActivity);

    /** The user's answer to the question at index, or null. */
    protected abstract UserAnswer getUserAnswer(int index);

    protected abstract void updateSolutionBar();

    protected abstract String getEmptyTip();

    protected abstract boolean isNoteEnabled();

    protected abstract boolean isCommentEnabled();

    protected abstract boolean isQuestionReady(int index);

    /** Pages before the page of the question at index. */
    protected abstract int getPageOffset(int index);

    protected abstract void onQuestionChanged();
}
