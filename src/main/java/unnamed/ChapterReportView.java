/*
 * Shows one chapter's header: a title, a capacity panel filled from a report's keypoints, and an
 * answer card. init inflates the header and injects the annotated views. bindReport feeds both
 * child widgets from the report and the caller's state. applyTheme recolors the title and the card
 * background.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.report.CapacityPanel;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.ui.question.ChapterAnswerCard;

public final class ChapterReportView extends FbLinearLayout {
    @ViewId(value = R.id.chapter_title_text) private TextView titleText;
    @ViewId(value = R.id.capacity_panel) private CapacityPanel capacityPanel;
    @ViewId(value = R.id.chapter_answer_card) private ChapterAnswerCard answerCard;

    public ChapterReportView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        inflater.inflate(R.layout.view_chapter_report_header, this);
        // Leaves 15 dp above the header, converted to pixels for the current screen density.
        setPadding(0, LoadingViews.dpToPx(15.0f), 0, 0);
        ViewInjector.inject(this, this);
    }

    public void bindReport(int position, ExerciseReport report, int selectedIndex, AnswerCardDelegate delegate) {
        capacityPanel.render(position, report.getKeypoints());

        // selectedIndex goes only to the answer card, while position and the keypoints go only to
        // the capacity panel.
        answerCard.setDelegate(delegate);
        answerCard.render(selectedIndex);
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().setTextColor(titleText, R.color.text_gray7);

        this.getThemePlugin().setBackgroundColor(answerCard, R.color.bg_answer_card);
    }
}
