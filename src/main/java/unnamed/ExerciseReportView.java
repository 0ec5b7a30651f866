/*
 * Fills the exercise report header from a report and a finished flag: answer card, counts, a hint,
 * an answer-count and duration panel, and a difficulty item revealed by tapping a click area.
 * bindReport shows a reduced view when the report is unfinished and the course manager hides
 * detail for this position; otherwise it shows the full detail panel. It then wires the click area
 * so each tap flips expanded, turns the arrow, and swaps the difficulty item with the hint.
 * setDelegate must run before bindReport, because bindReport hands the delegate to the answer card
 * and, for finished reports, reads an extra correct count from it.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;
import com.vallenix.android.s.ui.report.ExerciseAnswerCard;
import com.vallenix.android.s.ui.report.ExerciseReportDifficultyItemView;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

public final class ExerciseReportView extends FbLinearLayout {
    @ViewId(value = R.id.question_count) private MagicIntView questionCountView;
    @ViewId(value = R.id.correct_count) private MagicIntView correctCountView;
    @ViewId(value = R.id.hint_text) private TextView hintText;
    @ViewId(value = R.id.answer_count) private TextView answerCountText;
    @ViewId(value = R.id.answer_time) private TextView durationText;
    @ViewId(value = R.id.answer_card) private ExerciseAnswerCard answerCard;
    @ViewId(value = R.id.click_area) ViewGroup clickArea;
    @ViewId(value = R.id.arrow) ImageView arrowIcon;
    @ViewId(value = R.id.detail_panel) private View detailPanel;
    @ViewId(value = R.id.difficulty_item) ExerciseReportDifficultyItemView difficultyView;

    /**
     * Supplies the answer card's delegate and, for finished reports, the extra correct count.
     */
    private ReportDelegate delegate;

    /**
     * Tap state shared with the click listener; bindReport does not reset it.
     */
    boolean expanded = false;

    public ExerciseReportView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_exercise_report_header, this);
        ViewInjector.inject(this, this);
    }

    public void bindReport(int position, final ExerciseReport report, boolean finished) {
        answerCard.setDelegate(delegate);
        answerCard.render(report);

        // The finished flag chooses the hint's text here, while the branch below decides whether
        // the hint is visible.
        hintText.setText(getResources().getString(finished ? R.string.exercise_report_hint_finish : R.string.exercise_report_hint_not_finish));

        // The reduced layout hides the detail panel and always shows the hint. Both branches set
        // the counts, but only the full branch adds the delegate's extra correct count.
        if (!finished && CourseManager.getInstance().shouldHideReportDetail(position)) {
            questionCountView.setValue(report.getQuestionCount());
            correctCountView.setValue(report.getCorrectCount());
            detailPanel.setVisibility(View.GONE);
            hintText.setVisibility(View.VISIBLE);
        } else {
            questionCountView.setValue(report.getQuestionCount());
            correctCountView.setValue(report.getCorrectCount() + (finished ? this.delegate.getExtraCorrectCount() : 0));
            detailPanel.setVisibility(View.VISIBLE);

            // Shows the answer count followed by a fixed unit character, so 15 appears as 15道.
            answerCountText.setText(String.format("%d道", report.getAnswerCount()));

            int elapsedSeconds = report.getElapsedTime();
            // Times under a minute are raised to 60 seconds, so the duration never shows 0
            // minutes; for example, 20 seconds shows as 1 minute.
            if (elapsedSeconds < 60) {
                elapsedSeconds = 60;
            }
            // Whole minutes, rounded half up. For example, 89 gives 1 and 90 gives 2. 3725 gives
            // 62, which then shows as 1 hour 2 minutes.
            int minutes = Math.round(elapsedSeconds / 60.0F);
            int hour = minutes / 60;
            minutes %= 60;
            if (hour > 0) {
                durationText.setText(String.format("%d小时%d分钟", hour, minutes));
            } else {
                durationText.setText(String.format("%d分钟", minutes));
            }

            // In the full layout, the hint is shown only for finished reports.
            hintText.setVisibility(finished ? View.VISIBLE : View.GONE);
        }

        // With no keypoints, the hint is hidden whatever the branches above decided.
        if (ArrayUtils.isEmpty(report.getKeypoints())) {
            LoadingViews.hideView(hintText);
        }
        final Animation showAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_show);
        // setFillAfter keeps the arrow in its end position after each animation instead of
        // snapping back.
        showAnim.setFillAfter(true);
        final Animation hideAnim = AnimationUtils.loadAnimation(getContext(), R.anim.anim_arrow_hide);
        hideAnim.setFillAfter(true);
        // Captured after every visibility change above, so collapsing restores the hint to the
        // state binding chose rather than always showing it.
        final int hintVisibility = hintText.getVisibility();
        // Each bindReport call sets a new listener, replacing the old one together with its
        // captured animations and hint state.
        clickArea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                expanded = !expanded;
                arrowIcon.startAnimation(expanded ? showAnim : hideAnim);
                difficultyView.setVisibility(expanded ? View.VISIBLE : View.GONE);
                hintText.setVisibility( expanded ? View.GONE : hintVisibility);
            }
        });

        // Splits the interval on commas and parses the first two entries as doubles, passed along
        // with the report's difficulty. Fewer than two entries, or non-numeric text, throws here.
        String difficultyInterval = report.getDifficultyInterval();
        String difficultyArray[] = difficultyInterval.split(",");
        difficultyView.setDelegate(difficultyListener);
        // Sizes the difficulty bar to the arrow drawable's intrinsic width.
        difficultyView.setDifficultyBarLength(arrowIcon.getDrawable().getIntrinsicWidth());
        difficultyView.setDifficulty(Double.valueOf(difficultyArray[0]).doubleValue(),
                Double.valueOf(difficultyArray[1]).doubleValue(),
                report.getDifficulty());
    }

    @Override
    public void applyTheme() {
        this.getThemePlugin().setTextColor(hintText, R.color.text_gray7);
        this.getThemePlugin().setTextColor(correctCountView, R.color.text_gray10);
        this.getThemePlugin().setTextColor(questionCountView, R.color.text_gray10);

        this.getThemePlugin().setTextColor(answerCountText, R.color.text_gray8);
        this.getThemePlugin().setTextColor(durationText, R.color.text_gray8);

        this.getThemePlugin().setChildTextColor(this, R.id.question_count_label, R.color.text_gray10);
        this.getThemePlugin().setChildTextColor(this, R.id.correct_count_label, R.color.text_gray10);
        this.getThemePlugin().setChildTextColor(this, R.id.answer_count_label, R.color.text_gray10);
        this.getThemePlugin().setChildTextColor(this, R.id.hint_label, R.color.text_gray7);
        this.getThemePlugin().setChildTextColor(this, R.id.incorrect_count, R.color.green);
        this.getThemePlugin().setChildTextColor(this, R.id.unfinished_count, R.color.green);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.divider, R.color.box_split_line);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.answer_card_divider, R.color.gray0);
        this.getThemePlugin().setChildBackgroundColor(this, R.id.detail_panel, R.color.box_shallow);

        this.getThemePlugin().setImageResource(arrowIcon, R.drawable.component_score_arrow);
        difficultyView.applyTheme();
    }

    public void setDelegate(ReportDelegate delegate) {
        this.delegate = delegate;
    }

    /**
     * Routes difficulty-item taps through the click area, so they toggle exactly as a direct tap
     * does.
     */
    private DifficultyListener difficultyListener = new DifficultyListener() {
        @Override
        public void onDifficultyClick() {
            clickArea.performClick();
        }
    };
}
