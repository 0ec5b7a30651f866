/*
 * One clickable row for an exercise tuple, showing its name, description and question meta. The
 * owning list sets its package fields (tuple, index, course id and source id). startTupleExercise
 * reads those fields to log the click, start a new exercise from the tuple's question ids,
 * keypoint and source, and then close a hosting ReportActivity. initView installs an
 * ExerciseTupleClickListener that holds this row.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.markedquestion.ui.QuestionMetaView;
import com.vallenix.android.s.report.activity.ReportActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.data.exercise.ExerciseTuple;

public final class ExerciseTupleView extends FbLinearLayout {

    /**
     * Stays null until the owning list assigns it; while it is null, startTupleExercise does
     * nothing.
     */
    ExerciseTuple tuple;
    /**
     * Position of the row in its list, passed to the click log.
     */
    int index;
    int courseId;
    /**
     * Source id passed into the recommend form together with the keypoint id.
     */
    long sourceId;

    @ViewId(value = R.id.title)
    TextView titleView;

    @ViewId(value = R.id.description)
    TextView descriptionView;

    /**
     * In the code shown here this view is only themed; nothing sets its text.
     */
    @ViewId(value = R.id.badge)
    private TextView badgeView;

    @ViewId(value = R.id.meta)
    QuestionMetaView metaView;

    // Logs the click and starts an exercise made of this tuple's questions.
    static void startTupleExercise(ExerciseTupleView view) {
        if (view.tuple != null) {
            // The click is logged with the row index and course before the exercise is launched.
            ResourceHelper.getInstance().logTupleClick(view.index, view.courseId, view.tuple, "ExerciseReport", "recommend");
            // Unboxes the question id list into the int[] that the recommend form takes; a null list
            // gives no ids.
            int[] questionIds = ArrayUtils.toIntArray(view.tuple.getQuestionIds() == null ? null
                    : (Integer[]) view.tuple.getQuestionIds().toArray(new Integer[0]));
            // The new exercise is created under the row's course id. Its form bundles the tuple
            // name, the question ids, the keypoint id and the source id.
            AwardDetailLauncher.startNewExercise(view.getContext(), view.courseId,
                    CreateExerciseApi.CreateExerciseForm.genRecommendQuestionForm(view.tuple.getName(), questionIds,
                            view.tuple.getKeypointId(), view.sourceId), -1);
            // The report is closed only after the launch, and only when this row sits inside a
            // ReportActivity.
            if (view.getContext() instanceof ReportActivity) {
                ((ReportActivity) view.getContext()).closeReport();
            }
        }
    }

    public ExerciseTupleView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.exercise_tuple_view, this);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);
        // The same default padding is applied on all four sides.
        setPadding(Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding, Dimens.defaultPadding);
        // The listener holds this row, so a click acts on whatever fields the list has set by that
        // time.
        setOnClickListener(new ExerciseTupleClickListener(this));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The row background, text colours and badge drawable all come from the current theme.
        getThemePlugin().applyBackgroundColor(this, R.color.bg_list_item);
        getThemePlugin().applyTextColor(titleView, R.color.text_dark_gray);
        getThemePlugin().applyTextColor(descriptionView, R.color.text_gray);
        getThemePlugin().applyTextColor(badgeView, R.color.text_red);
        getThemePlugin().applyBackgroundDrawable(badgeView, R.drawable.tuple_badge_1);
    }
}
