/*
 * Shows one choice question on the lock screen and checks the answer given. Option taps reach
 * checkAnswer through optionsLayoutListener, which forwards to optionListener. A wrong answer
 * redraws the options with the chosen rows marked, reveals the analysis and close views, and
 * vibrates. A right answer records the result, saves the question, sends a broadcast and finishes
 * the activity. solution must be set before any answer arrives.
 */
package unnamed;

import android.os.Bundle;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.data.question.Accessory;
import com.vallenix.android.uni.data.question.Answer;
import com.vallenix.android.uni.data.question.ChoiceAnswer;
import com.vallenix.android.uni.data.question.OptionAccessory;
import com.vallenix.android.uni.data.question.RichOptionAccessory;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;
import com.vallenix.android.uni.ui.UniUbbView;
import com.vallenix.android.uni.ui.question.QuestionPanel;

public final class LockScreenQuestionFragment extends BaseFragment
{
    /**
     * The options listener calls through this field, so whatever it holds when an option is tapped
     * handles the answer.
     */
    public AnswerListener optionListener;
    /**
     * Latest answer given; passed to the options layout to mark the chosen rows.
     */
    public ChoiceAnswer choiceAnswer;
    /**
     * Decides both whether option results are hidden in showOptions and whether the analysis is
     * visible.
     */
    public boolean wrongAnswer;
    public QuestionWithSolution solution;
    @InjectView(id = R.id.close_view)
    private TextView closeView;
    @InjectView(id = R.id.analysis_layout)
    private TextView analysisLayout;
    @InjectView(id = R.id.analysis_view)
    public UniUbbView analysisView;
    @InjectView(id = R.id.option_container)
    private ViewGroup optionContainer;
    private ChoiceOptionsLayout optionsLayout;
    @InjectView(id = R.id.week_text)
    private TextView weekText;
    @InjectView(id = R.id.date_text)
    private TextView dateText;
    @InjectView(id = R.id.question_panel)
    public QuestionPanel questionPanel;
    private OptionsLayoutListener optionsLayoutListener;

    public LockScreenQuestionFragment()
    {
        optionListener = new AnswerListener() {

            @Override
            public final void onAnswer(Answer answer)
            {
                checkAnswer(answer);
            }

        };
        // Forwards through optionListener instead of calling checkAnswer directly, so replacing
        // optionListener also changes how option taps are handled.
        optionsLayoutListener = new OptionsLayoutListener() {

            @Override
            public final void onAnswer(Answer answer)
            {
                optionListener.onAnswer(answer);
            }

        };
    }

    private void checkAnswer(Answer answer)
    {
        // Uses the correct answer of solution to pick the branch; solution must already be set.
        if (!solution.getCorrectAnswer().isCorrect(answer))
        {
            wrongAnswer = true;
            choiceAnswer = (ChoiceAnswer) answer;
            // wrongAnswer and choiceAnswer are set before showSolution because showOptions reads
            // both when redrawing the rows.
            showSolution(solution);
            updateAnalysisVisibility();
            ((Vibrator) getActivity().getSystemService("vibrator")).vibrate(200L);
        } else
        {
            wrongAnswer = false;
            // Records and saves before the activity is finished below.
            LockScreenRecords.recordCorrect();
            choiceAnswer = (ChoiceAnswer) answer;
            LockScreenRecords.saveQuestion(solution);
            ((FbActivity) getActivity()).broadcastHelper.sendBroadcast("update.lockscreen.record", null);
            showSolution(solution);
            updateAnalysisVisibility();
            getActivity().finish();
        }
    }

    @Override
    protected final View inflateView(LayoutInflater layoutInflater)
    {
        return layoutInflater.inflate(R.layout.fb_lock_screen_question, null, false);
    }

    @Override
    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        // Hides the container view inside the question panel.
        questionPanel.findViewById(R.id.container).setVisibility(View.GONE);
        questionPanel.getContentView().setTextColorId(R.color.lock_screen_text);
        closeView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view)
            {
                getActivity().finish();
            }

        });
    }

    public final void showSolution(QuestionWithSolution questionWithSolution)
    {
        // Each option or rich-option accessory triggers showOptions; every call rebuilds the same
        // layout, so with several accessories only the last one's rows remain.
        Accessory[] accessories = AccessoryUtils.getAccessories(questionWithSolution);
        if (!ArrayUtils.isEmpty(accessories))
        {
            int count = accessories.length;
            int i = 0;
            while (i < count) 
            {
                Accessory accessory = accessories[i];
                if (accessory instanceof OptionAccessory)
                {
                    showOptions(((OptionAccessory)accessory).getOptions());
                } else
                if (accessory instanceof RichOptionAccessory)
                {
                    showOptions(((RichOptionAccessory)accessory).getOptions());
                }
                i++;
            }
        }
    }

    public final void updateAnalysisVisibility()
    {
        if (wrongAnswer)
        {
            analysisLayout.setVisibility(View.VISIBLE);
            Animation animation = AnimationUtils.loadAnimation(getActivity(), R.anim.push_bottom_in);
            analysisLayout.startAnimation(animation);
            analysisView.setVisibility(View.VISIBLE);
            // The view-analysis event is logged only while the close view is not yet visible, so
            // repeated wrong answers log it once.
            if (closeView.getVisibility() != View.VISIBLE)
            {
                ResourceHelper.getInstance().logEvent("LockScreen/ViewAnalysis", "enter", false);
            }
            closeView.setVisibility(View.VISIBLE);
        } else
        {
            // INVISIBLE instead of GONE keeps the space reserved, so the layout does not shift
            // when the views appear.
            analysisLayout.setVisibility(View.INVISIBLE);
            analysisView.setVisibility(View.INVISIBLE);
            closeView.setVisibility(View.INVISIBLE);
        }
    }

    public final void updateDateTime()
    {
        String date = TimeUtils.formatFullDate(System.currentTimeMillis());
        // Expects the full date text to be the date, a space, then the weekday; the weekday is
        // everything after the first space.
        String weekday = date.substring(date.indexOf(" ") + 1);
        // Example: for text shaped as year, first marker, "03", second marker, "07", third marker,
        // month becomes "03" plus the second marker and the day "07" plus the third marker, both
        // later cut to "3" and "7".
        String month = date.substring(date.indexOf("\u5E74") + 1, date.indexOf("\u6708") + 1);
        date = date.substring(date.indexOf("\u6708") + 1, date.indexOf("\u65E5") + 1);
        // Drop leading zeros of month and day.
        if (month.startsWith("0"))
        {
            month = month.substring(1);
        }
        if (date.startsWith("0"))
        {
            date = date.substring(1);
        }
        String time = TimeUtils.currentTimeText();
        weekText.setText(weekday);
        dateText.setText(month + date + " " + time);
    }

    private void showOptions(String[] options)
    {
        // The layout is created and added to the container once, then reused for later redraws.
        if (optionsLayout == null)
        {
            optionsLayout = ChoiceOptionsLayout.create(getActivity());
            optionContainer.addView(optionsLayout, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
        optionsLayoutListener.attach(optionsLayout);
        // resultHidden is the opposite of wrongAnswer, so only after a wrong answer are the chosen
        // rows drawn selected.
        optionsLayout.setOptions(options, choiceAnswer, !wrongAnswer);
    }
}
