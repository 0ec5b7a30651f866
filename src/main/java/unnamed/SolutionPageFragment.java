/*
 * Base for pager pages that each render one question of a marked-question provider. onCreate reads
 * the index from the array_index argument, and inflation finds the layout's question_panel.
 * onActivityCreated then fetches the question at that index, hands it to the subclass and only
 * afterwards sets panelReady.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.question.QuestionPanel;

/**
 * One page of a solution pager: the question at arrayIndex of its data provider (set by the pager
 * before the page is made), rendered into the layout's question_panel once the activity is up.
 */
public abstract class SolutionPageFragment extends BaseFragment {
    /**
     * Must be set before the activity is created, or onActivityCreated throws
     * NullPointerException.
     */
    public MarkedQuestionDataProvider dataProvider;
    protected QuestionPanel questionPanel;
    protected int arrayIndex;
    /** Set once the question is rendered. */
    protected boolean panelReady;

    protected abstract void renderQuestion(QuestionWithSolution question);

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read first; arguments without array_index give 0, and missing arguments throw.
        arrayIndex = getArguments().getInt("array_index");
        super.onCreate(savedInstanceState);
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        View view = inflater.inflate(getLayoutId(), null);
        // The cast assumes that every subclass layout has a question_panel and that it is a
        // QuestionPanel.
        questionPanel = (QuestionPanel) view.findViewById(R.id.question_panel);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast assumes the provider returns QuestionWithSolution objects.
        renderQuestion((QuestionWithSolution) dataProvider.getQuestion(arrayIndex));
        // Set only after renderQuestion returns, so subclasses can check it to tell a rendered
        // page from one still being set up.
        panelReady = true;
    }
}
