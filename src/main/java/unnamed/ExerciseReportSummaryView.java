/*
 * Shows the summary of one exercise report: a counted text line with one styled span, stat items,
 * axes, and a trend view that taps can toggle. bindReport walks the report's answers once to count
 * unfinished, blank and incorrect ones, then builds the summary from string resources. applyTheme
 * rebinds from the report field when it is set, recolors text, dividers and the arrow, and passes
 * the theme on to the difficulty item. ToggleClickListener flips the shared expanded flag, and
 * delegate routes difficulty taps to the click area, so both routes toggle the same way.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.AutoResizeCheckedTextView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.s.ui.report.ExerciseReportDifficultyItemView;
import com.vallenix.android.s.ui.report.ExerciseReportStatItemView;
import com.vallenix.android.s.ui.report.ReportImageAxis;
import com.vallenix.android.s.ui.report.ReportTrendView;
import com.vallenix.android.uni.data.exercise.AnswerReport;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

public final class ExerciseReportSummaryView extends FbLinearLayout {
    @ViewId(value = R.id.title_text)
    public TextView titleText;
    @ViewId(value = R.id.question_count_view)
    public MagicIntView questionCountView;
    @ViewId(value = R.id.status_checkbox)
    public AutoResizeCheckedTextView statusCheckBox;
    @ViewId(value = R.id.summary_text)
    private TextView summaryText;

    @ViewId(value = R.id.stat_score)
    public ExerciseReportStatItemView averageScoreItem;
    @ViewId(value = R.id.stat_accuracy)
    public ExerciseReportStatItemView correctRateItem;
    @ViewId(value = R.id.stat_rank)
    public ExerciseReportStatItemView rankItem;
    @ViewId(value = R.id.score_bar)
    public ReportImageAxis scoreBar;
    @ViewId(value = R.id.answerable_mark_text)
    public TextView answerableMarkText;
    @ViewId(value = R.id.score_text)
    public TextView scoreText;
    @ViewId(value = R.id.difficulty_axis)
    public ReportImageAxis axisView;
    @ViewId(value = R.id.difficulty_trend)
    public ReportTrendView trendView;

    @ViewId(value = R.id.click_area)
    public ViewGroup clickArea;
    @ViewId(value = R.id.arrow)
    public ImageView arrowIcon;
    @ViewId(value = R.id.difficulty_item)
    public ExerciseReportDifficultyItemView difficultyView;
    /**
     * When non-null, applyTheme rebinds from this report, so the summary text is rebuilt each time
     * the theme is applied.
     */
    public ExerciseReport report;
    /**
     * Shared with ToggleClickListener; it starts collapsed and flips on every tap.
     */
    boolean expanded = false;

    public ExerciseReportSummaryView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_exercise_report_summary, this);
        ViewInjector.inject(this, this);
    }

    public void bindReport(ExerciseReport report) {
        // Each answer lands in at most one counter. The checks run in the order unfinished, blank,
        // incorrect, and continue skips the rest once a status matches. Answers that match none of
        // the three are not counted here.
        int incorrectCount = 0;
        int blankCount = 0;
        int unfinishedCount = 0;
        // A null answer list leaves all three counters at zero, so only the base summary is built.
        if (report.getAnswers() != null) {
            for (AnswerReport answerReport : report.getAnswers()) {
                if (AnswerStatus.isUnfinished(answerReport.getStatus())) {
                    ++unfinishedCount;
                    continue;
                }
                if (AnswerStatus.isBlank(answerReport.getStatus())) {
                    ++blankCount;
                    continue;
                }
                if (AnswerStatus.isIncorrect(answerReport.getStatus())) {
                    ++incorrectCount;
                }
            }
        }
        int questionCount = report.getQuestionCount();
        // The base text takes the question count, the report's own correct count, and the
        // incorrect count tallied above.
        String summary = getContext().getString(R.string.exercise_report_summary,
                questionCount,
                report.getCorrectCount(),
                incorrectCount);
        // The blank and unfinished parts are appended only when non-zero, so a report with neither
        // keeps just the base text.
        if (blankCount != 0) {
            summary += getContext().getString(R.string.exercise_report_blank_count, blankCount);
        }
        if (unfinishedCount != 0) {
            summary += getContext().getString(R.string.exercise_report_unfinished_count, unfinishedCount);
        }
        // The styled span starts at the digit length of the question count plus 5 and runs for the
        // digit length of the correct count. For example, 12 questions and 8 correct give a start
        // of 2 + 5 = 7 and an end of 7 + 1 = 8, so the span moves with the width of the numbers.
        int startIndex1 = String.valueOf(questionCount).length() + 5;
        int startIndex2 = startIndex1 + String.valueOf(report.getCorrectCount()).length();
        summaryText.setText(SpannableHelper.applyStyleSpan(getContext(), summary, R.style.TextAppearance_CommonGreen, startIndex1, startIndex2));
    }

    @Override
    public void applyTheme() {
        if (this.report != null) {
            this.bindReport(this.report);
        }
        this.getThemePlugin().setTextColor(questionCountView, R.color.text_gray10);
        this.getThemePlugin().setTextColor(this.titleText, R.color.text_gray10);
        this.getThemePlugin().setTextColor(this.statusCheckBox, R.color.text_gray10);
        this.getThemePlugin().setTextColor(this.summaryText, R.color.text_gray6);
        this.getThemePlugin().setChildTextColor(this, R.id.trend_title, R.color.text_gray7);
        this.getThemePlugin().setChildTextColor(this, R.id.difficulty_max_label, R.color.text_gray7);
        this.getThemePlugin().setChildTextColor(this, R.id.title_label, R.color.text_gray10);
        this.getThemePlugin().setChildTextColor(this, R.id.answer_count_label, R.color.text_gray10);
        this.getThemePlugin().setChildTextColor(this, R.id.difficulty_label, R.color.text_gray10);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.divider, R.color.box_split_line);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.stat_panel, R.color.box_shallow);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.stat_divider_1, R.color.box_split_line_vertical);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.stat_divider_2, R.color.box_split_line_vertical);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.trend_divider, R.color.gray_light);
        this.getThemePlugin().setImageResource(arrowIcon, R.drawable.component_score_arrow);
        difficultyView.applyTheme();
    }

    /**
     * Lets the difficulty item trigger the same handling as a tap on the click area.
     */
    public DifficultyListener delegate = new DifficultyListener() {
        @Override
        public void onDifficultyClick() {
            // performClick runs whatever listener is set on the click area; with no listener set,
            // nothing toggles.
            clickArea.performClick();
        }
    };

    /** Shows or hides the trend on each tap, turning the arrow with the matching animation. */
    public class ToggleClickListener implements OnClickListener {
        private final android.view.animation.Animation expandAnimation;
        private final android.view.animation.Animation collapseAnimation;

        public ToggleClickListener(android.view.animation.Animation expandAnimation,
                                   android.view.animation.Animation collapseAnimation) {
            this.expandAnimation = expandAnimation;
            this.collapseAnimation = collapseAnimation;
        }

        @Override
        public void onClick(android.view.View v) {
            // Flips the shared flag first, so the animation and the visibility both follow the new
            // state. Expanded plays expandAnimation and shows the trend, while collapsed plays
            // collapseAnimation and removes the trend from layout with GONE.
            expanded = !expanded;
            arrowIcon.startAnimation(expanded ? expandAnimation : collapseAnimation);
            trendView.setVisibility(expanded ? VISIBLE : GONE);
        }
    }
}
