/*
 * A pager page that renders one question with its correct choice and its analysis. newInstance
 * stores only the question id in the arguments, the delegate screen must be assigned before the
 * activity is created, and the pager adapter sets parent when it instantiates the page.
 * onActivityCreated looks the question up through the delegate by id and shows an empty tip if it
 * gets nothing. Otherwise it fills the question panel, adds one options layout per choice
 * accessory, and fills the analysis view.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.s.question.activity.base.BaseSolutionActivity;
import com.vallenix.android.uni.data.question.Accessory;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.OptionAccessory;
import com.vallenix.android.uni.data.question.RichOptionAccessory;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.QuestionPanel;

/**
 * One page of a solution screen: the question, its options with the right one chosen, and the
 * analysis. It sits in a SolutionContainerFragment and reads the question from their shared
 * delegate.
 */
public class SolutionFragment2 extends BaseFragment {
    /**
     * Argument key under which the question id survives re-creation of the fragment.
     */
    private static final String ARG_QUESTION_ID = "question.id";

    /**
     * Public and not saved in the arguments; a page whose delegate is still null when its activity
     * is created shows the empty tip.
     */
    public BaseSolutionActivity<?> delegate;
    /**
     * Package-private so the pager adapter can set it; getParentFragment returns it.
     */
    SolutionContainerFragment parent;
    @InjectView(id = R.id.question_panel)
    private QuestionPanel questionPanel;
    @InjectView(id = R.id.option_container)
    private LinearLayout optionContainer;
    @InjectView(id = R.id.analysis_view)
    private UniUbbView analysisView;
    @InjectView(id = R.id.solution_empty_tip)
    private TextView emptyTip;

    /**
     * The question id goes into the arguments bundle, so it is kept when the fragment is
     * re-created.
     */
    public static SolutionFragment2 newInstance(int questionId, boolean interactiveAnswerMode, SolutionFilter solutionFilter, long questionFromRealActivity) {
        Bundle args = new Bundle();
        args.putInt(ARG_QUESTION_ID, questionId);
        SolutionFragment2 fragment = new SolutionFragment2();
        fragment.setArguments(args);
        return fragment;
    }

    /** The SolutionContainerFragment this page sits in. */
    public Fragment getParentFragment() {
        return parent;
    }

    public int getQuestionId() {
        // Throws NullPointerException if the fragment was made without arguments, because
        // getArguments is then null.
        return getArguments().getInt(ARG_QUESTION_ID);
    }

    @Override
    protected View inflateView(LayoutInflater inflater) {
        return inflater.inflate(R.layout.solution_page, null, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Looked up by id rather than by page position, so the page shows its own question even if
        // the order of pages changes.
        QuestionWithSolution question = delegate == null ? null : delegate.getSolutionById(getQuestionId());
        // A missing delegate and an unknown id are treated alike.
        if (question == null) {
            emptyTip.setVisibility(View.VISIBLE);
            return;
        }
        questionPanel.render(question);
        // Each accessory that carries options yields one options layout, so a question with two
        // choice accessories shows two lists; other accessories add nothing.
        for (Accessory accessory : AccessoryUtils.getAccessories(question)) {
            // Plain and rich option accessories are read the same way; any other kind gives null
            // and is skipped.
            String[] options = accessory instanceof OptionAccessory ? ((OptionAccessory) accessory).getOptions()
                    : accessory instanceof RichOptionAccessory ? ((RichOptionAccessory) accessory).getOptions() : null;
            if (options != null) {
                ChoiceOptionsLayout layout = ChoiceOptionsLayout.create(getActivity());
                // Assumes that whenever options are present, the correct answer is a ChoiceAnswer;
                // any other answer type throws ClassCastException here.
                layout.setOptions(options, (ChoiceAnswer) question.getCorrectAnswer(), false);
                optionContainer.addView(layout);
            }
        }
        analysisView.render(question.getSolution());
    }
}
