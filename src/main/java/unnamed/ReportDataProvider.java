/*
 * Implemented by the screen that hosts a report page. The positions passed to getAnswerCardData
 * and selectItem are indexes of the answer card's questions, and onReportShown and onReportHidden
 * mark the report coming into and leaving view.
 */
package unnamed;

import com.vallenix.android.s.data.exercise.ExerciseInfo;
import com.vallenix.android.uni.data.exercise.AnswerSheet;
import com.vallenix.android.uni.data.exercise.ExerciseReport;
import com.vallenix.android.uni.data.exercise.TreeInfo;

/**
 * What a report page reads from its host: the exercise, its report, questions and keypoint tree;
 * what a tapped answer-card cell opens; and when the report is being looked at.
 */
public interface ReportDataProvider {
    ExerciseInfo getExercise();

    ExerciseReport getReport();

    AnswerSheet getAnswerSheet();

    TreeInfo getTreeInfo();

    /** The cell of the question at position. */
    AnswerCardData getAnswerCardData(int position);

    /** Opens the solution of the question at position. */
    void selectItem(int position);

    /** The report starts being looked at (a jam's, which times itself). */
    void begin();

    void onReportShown();

    void onReportHidden();
}
