/*
 * Shows one choice question's option panel, reading its question, paging and answer mode through
 * the AnswerCallback given to newInstance. Selecting the page renders the question and attaches a
 * new ubb highlighter. bindOptions creates the OptionPanel once per view, restores the user's
 * saved selection into it and registers its ubb views. Broadcasts re-render the question when
 * options change or when auto-exclusion names this question. A text-size change either restyles
 * the panel or, if the two-options-per-line choice no longer matches, drops the panel so it is
 * rebuilt. onDestroyView clears the panel and ubb views so the next view starts fresh.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.data.question.UserAnswer;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

public final class ChoiceOptionFragment
        extends QuestionFragment<Question>
{
    /**
     * Assigned only in newInstance and not stored in the arguments bundle. Every method that reads
     * it needs the fragment to have been made through newInstance.
     */
    public AnswerCallback answerCallback;
    @FindView(R.id.option_container)
    private ViewGroup optionContainer;
    private OptionPanel optionPanel;
    /**
     * Made once and bound again to each new OptionPanel in bindOptions. This lets it outlive panel
     * rebuilds.
     */
    private OptionPanelListener optionListener = new ChoiceOptionSaveListener(this);


    @Override
    protected final Question getCurrentQuestion()
    {
        return getCurrentSolution();
    }


    /**
     * arrayIndex and exerciseId go into the arguments bundle, while the callback is kept only as a
     * field.
     */
    public static ChoiceOptionFragment newInstance(int arrayIndex, long exerciseId, AnswerCallback answerCallback)
    {
        ChoiceOptionFragment fragment = new ChoiceOptionFragment();
        Bundle args = new Bundle();
        args.putInt("array_index", arrayIndex);
        args.putLong("exercise_id", exerciseId);
        fragment.setArguments(args);
        fragment.answerCallback = answerCallback;
        return fragment;
    }


    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        optionPanel = null;
        ubbViews = null;
        releaseHighlighter();
    }


    @Override
    protected final boolean usesSolutionView()
    {
        return false;
    }


    @Override
    protected final boolean isNotAnswered()
    {
        // A callback mode of 0 is what this page treats as "not answered".
        return answerCallback.getMode() == 0;
    }


    @Override
    protected final void onPageSelected(Question question, long exerciseId)
    {
        renderQuestion(question);
        ubbHighlighter = createUbbHighlighter();
        ubbHighlighter.attach(ubbViews);
    }


    @Override
    protected final int getCurrentIndex()
    {
        return answerCallback.getCurrentIndex();
    }


    @Override
    protected final int getPageTotal()
    {
        return answerCallback.getQuestionCount();
    }


    @Override
    protected final void setCurrentIndex(int page)
    {
        answerCallback.setCurrentIndex(page);
    }


    @Override
    protected final void bindOptions(Question question, int optionCount, String options[], int blankLimit)
    {
        // A panel is created only when none exists: on the first bind after the view is created,
        // or after onFontSizeChanged threw the old one away. The two-options-per-line flag is
        // fixed when the panel is created.
        if (optionPanel == null)
        {
            optionPanel = new OptionPanel(getActivity());
            optionPanel.setCanShowTwoOptionInOneLine(answerCallback.canShowTwoOptionInOneLine());
            optionContainer.addView(optionPanel, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        UserAnswer answer = answerCallback.getExerciseData().getUserAnswer(arrayIndex);
        // The stored answer is cast to ChoiceAnswer only when QuestionUtils reports that one
        // exists. Otherwise choiceAnswer stays null.
        ChoiceAnswer choiceAnswer = (ChoiceAnswer) (QuestionUtils.hasAnswer(answer) ? answer.getAnswer() : null);
        // With no answer the panel gets an empty selection array, so nothing shows as selected.
        // Otherwise the stored choice string is parsed into option indexes.
        int[] selectedChoices = choiceAnswer == null ? new int[0] : ChoiceUtils.parseChoices(choiceAnswer.getChoice());
        optionListener.bind(optionPanel);
        optionPanel.render(answerCallback.getExerciseData().exercise.getId(), optionCount, options, selectedChoices, false, null, false, -1);
        // Option text views are added to ubbViews so the highlighter attached in onPageSelected
        // also covers them.
        addUbbViews(optionPanel.getUbbViews());
    }


    @Override
    protected final int getLayoutId()
    {
        return R.layout.question_page_choice;
    }


    protected final QuestionWithSolution getCurrentSolution()
    {
        // Fetched from the callback by this page's arrayIndex on every call. Nothing is cached.
        return answerCallback.getQuestion(arrayIndex);
    }


    @Override
    protected final void markPageRead()
    {
        answerCallback.markRead(arrayIndex);
    }


    @Override
    public final ReceiverFilter getReceiverFilter()
    {
        return super.getReceiverFilter().add("highlight.ubbview", this).add("update.option.panel", this).add("update.text.size", this).add("update.auto.exclude", this);
    }


    @Override
    public final void onReceive(Intent intent)
    {
        // "highlight.ubbview" is registered but deliberately swallowed here, so it never reaches
        // the superclass handler.
        if (intent.getAction().equals("highlight.ubbview"))
        {
            // Do nothing
        }
        else
            if (intent.getAction().equals("update.option.panel"))
            {
                // Broadcasts can arrive while there is no view, so re-rendering is skipped in that
                // case.
                if (getView() != null)
                {
                    QuestionWithSolution solution = getCurrentSolution();
                    if (solution == null)
                        LogUtils.warn(this, "question == null");
                    else
                        renderQuestion(solution);
                }
            }
            else
                if (intent.getAction().equals("update.auto.exclude"))
                {
                    // The int array carried under the "array_index" extra is matched against the
                    // current question's id. Only a match re-renders this page.
                    if (ArrayUtils.contains(intent.getIntArrayExtra("array_index"), getCurrentSolution().getId()))
                        renderQuestion(getCurrentSolution());
                }
                else
                    if (intent.getAction().equals("update.text.size"))
                        onFontSizeChanged(FontSizeSettings.getInstance().fontSize);
                    else
                        super.onReceive(intent);
    }


    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        ThemePlugin.getInstance().setBackground(optionContainer, R.color.bg_white_card);
    }


    @Override
    public final void onFontSizeChanged(int newSizeIndex)
    {
        // If the line-layout flag the panel was built with differs from what the callback now
        // allows, the panel cannot be restyled in place. Otherwise only its text size changes.
        if (optionPanel != null)
            if (optionPanel.canShowTwoOptionInOneLine != answerCallback.canShowTwoOptionInOneLine())
            {
                // The old panel is removed and the field is nulled so bindOptions builds a new
                // one. The render task is posted, so it runs later on the UI thread.
                optionContainer.removeView(optionPanel);
                optionPanel = null;
                optionContainer.post(new ChoiceOptionRenderTask(this));
            }
            else
            {
                optionPanel.setTextSize(newSizeIndex);
            }
        // The highlighter is attached again to the current ubb views after the size change.
        ubbHighlighter.attach(ubbViews);
    }


}
