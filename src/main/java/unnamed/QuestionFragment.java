/*
 * Reads the page position from its arguments in onCreate, inflates getLayoutId's layout, and once
 * the activity exists asks getCurrentQuestion for its question. A non-null question goes to
 * onPageSelected and the page is then marked read. renderQuestion fills the stem panel and calls
 * bindOptions. Every UBB view it or a subclass registers is gathered in ubbViews for the
 * highlighter.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.QuestionPanel;

import java.util.ArrayList;
import java.util.List;

/**
 * One page of questions, for the question at "array_index" of exercise "exercise_id" (its
 * arguments). Once its activity is created it renders its current question: the stem in the
 * layout's question_panel, if any, and the options through bindOptions.
 */
public abstract class QuestionFragment<Q extends Question> extends BaseFragment {
    protected int arrayIndex;
    protected long exerciseId;
    /** The page's UBB views, which the highlighter keeps in the reading font size. */
    protected List<UniUbbView> ubbViews;
    /**
     * One highlighter per page, created with the field. releaseHighlighter releases this one,
     * while createUbbHighlighter returns a separate one that is not stored here.
     */
    protected UbbHighlighter ubbHighlighter = new UbbHighlighter();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate, so arrayIndex and exerciseId are set for anything the base
        // onCreate calls. A missing key reads as 0.
        arrayIndex = getArguments().getInt("array_index");
        exerciseId = getArguments().getLong("exercise_id");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the container adds the inflated view itself.
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Q question = getCurrentQuestion();
        // With no question yet, neither onPageSelected nor markPageRead runs here.
        if (question != null) {
            onPageSelected(question, exerciseId);
            markPageRead();
        }
    }

    /** The support library here nests no fragment managers: a page's own pages go in its activity's. */
    public FragmentManager getChildFragmentManager() {
        return getFragmentManager();
    }

    protected ViewGroup getContentView() {
        // Assumes the root view is a ViewGroup; it is null before the view is created.
        return (ViewGroup) getView();
    }

    protected final void renderQuestion(Q question) {
        QuestionPanel panel = (QuestionPanel) getView().findViewById(R.id.question_panel);
        // Layouts without a question_panel skip the stem and go straight to the options.
        if (panel != null) {
            panel.render(question);
            addUbbView(panel.getContentView());
        }
        String[] options = QuestionUtils.getOptions(question);
        // The option count is the length of the array QuestionUtils returns, so four options give
        // optionCount 4; blankLimit is always -1 from here.
        bindOptions(question, options.length, options, -1);
    }

    /** Shows the question's options; pages without options leave it empty. */
    protected void bindOptions(Q question, int optionCount, String[] options, int blankLimit) {
    }

    protected final void addUbbView(UniUbbView view) {
        // Created lazily, so ubbViews stays null on a page that never registers a view.
        if (ubbViews == null) {
            ubbViews = new ArrayList<UniUbbView>();
        }
        ubbViews.add(view);
    }

    protected final void addUbbViews(List<UniUbbView> views) {
        // Each view is added through addUbbView, so the list is created if needed and the order is
        // kept.
        for (UniUbbView view : views) {
            addUbbView(view);
        }
    }

    protected final UbbHighlighter createUbbHighlighter() {
        return new UbbHighlighter();
    }

    protected final void releaseHighlighter() {
        ubbHighlighter.release();
    }

    /** Whether the page shows a solution rather than taking an answer; answering pages say false. */
    protected boolean usesSolutionView() {
        return true;
    }

    protected abstract Q getCurrentQuestion();

    protected abstract boolean isNotAnswered();

    protected abstract void onPageSelected(Q question, long exerciseId);

    protected abstract int getCurrentIndex();

    protected abstract int getPageTotal();

    protected abstract void setCurrentIndex(int page);

    protected abstract int getLayoutId();

    protected abstract void markPageRead();

    /** The reading font size (sp) changed. */
    public abstract void onFontSizeChanged(int fontSize);
}
