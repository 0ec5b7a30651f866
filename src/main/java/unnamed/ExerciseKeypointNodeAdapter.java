/*
 * Binds keypoint report rows to TreeNodeView items. Each bound object is a keypoint id that is
 * looked up in keypointReports, and its report fills the title, question count, correct count and
 * percent texts. The level indicator is told whether the node is a child and whether it closes its
 * branch, which is judged from the next visible node in keypointTree.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

public final class ExerciseKeypointNodeAdapter extends ExerciseKeypointBaseAdapter {
    public ExerciseKeypointNodeAdapter(Context context) {
        super(context, 3);
    }

    @Override
    protected final View createView(Context context) {
        return new TreeNodeView(context);
    }

    @Override
    protected final View bindView(View view, Object obj, int level, boolean isFirst, boolean isLast) {
        Integer keypointId = (Integer) obj;
        ExerciseKeypointReport keypointReport = keypointReports.get(keypointId);
        TreeNodeView treeNodeView = (TreeNodeView) view;
        boolean isBranchEnd = false;
        if (isFirst && isLast) {
            isBranchEnd = true;
        }

        // A node closes its branch when it is both first and last, or when the next visible node
        // has a nonzero level no deeper than its own. For example, a level 2 node followed by a
        // level 1 or level 2 node ends its branch, one followed by level 3 does not, and a
        // following level 0 node never marks it.
        if (!isBranchEnd && level != 0) {
            Integer nextVisibleId = keypointTree.getNextVisible(keypointId);
            Integer nextLevel = null;

            if (nextVisibleId != null && keypointReports.get(nextVisibleId) != null) {
                nextLevel = keypointReports.get(nextVisibleId).getLevel();
            }

            if (nextLevel != null && nextLevel != 0 && nextLevel <= level) {
                isBranchEnd = true;
            }
        }

        ExamTextHelper.setTextWithBadge(treeNodeView.getContext(), treeNodeView.titleText, keypointReport.getName(), keypointReport.isOptional());

        String countText = " - ";
        String percentText = " - ";
        if (!keypointReport.isGiantOnly()) {
            countText = String.valueOf(keypointReport.getCorrectCount());
            // Multiplying by a float first keeps the fraction: 7 correct out of 9 gives 77.78,
            // which rounds to 78.
            percentText = String.valueOf(Math.round(100.0F * keypointReport.getCorrectCount() / keypointReport.getQuestionCount()));
        }
        treeNodeView.statsText.setText(treeNodeView.getContext().getString(R.string.format_keypoint_node_stats, keypointReport.getQuestionCount(), countText, percentText));

        boolean isChidNode = level > 0;

        treeNodeView.levelIndicator.updateLevel(level, isFirst, isLast, isChidNode, isBranchEnd);
        ThemeResources.refreshTheme(treeNodeView);
        return view;
    }

    @Override
    protected final int getLayoutId() {
        return R.id.tree_node_view;
    }
}
