/*
 * Binds the rows of a keypoint tree. Each node's data is an Integer id that is looked up in
 * keypointMap, and each row is a KeypointTreeNodeView given the listener, which binding later asks
 * for the label argument and for extra-view visibility. bindNodeView picks one of three layouts
 * (additional, smart with request type 1, or regular) and then fills in the count text and
 * progress. It then uses the next visible node to decide whether this row closes its branch, which
 * drives the tree line and the divider.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.s.data.keypoint.Keypoint;
import com.vallenix.android.s.data.keypoint.ProgressReport;
import com.vallenix.android.s.ui.practice.QuestionCountProgressView;

public final class KeypointAdapter extends ExerciseKeypointBaseAdapter {

    private KeypointActionListener delegate;

    public KeypointAdapter(Context context, KeypointActionListener delegate) {
        super(context, 3);
        this.delegate = delegate;
    }

    @Override
    protected final View createNodeView(Context context) {
        KeypointTreeNodeView view = new KeypointTreeNodeView(context);
        // bindNodeView reads the listener back through nodeView.delegate, so every node view must
        // get it here.
        view.setDelegate(delegate);
        return view;
    }

    @Override
    protected final int getNodeViewId() {
        return R.id.exercise_keypoint_tree_node;
    }

    @Override
    protected final View bindNodeView(View view, Object data, int level, boolean expanded, boolean hasChild) {
        Integer id = (Integer) data;
        Keypoint keypoint = keypointMap.get(id);
        KeypointTreeNodeView nodeView = (KeypointTreeNodeView) view;
        boolean isExpandedLast = (expanded && hasChild);
        Integer nextId = keypointTree.getNextVisible(id);
        Keypoint nextKeypoint = keypointMap.get(nextId);
        // Example: an expanded node with children is always last. Otherwise, a level 2 node
        // followed by a level 1 node is last, while a level 1 node followed by a level 2 node, or
        // by a level 0 root, is not. Level 0 nodes, and nodes with no next visible node, are never
        // last.
        boolean last = isExpandedLast ? true
                : level == 0 ? false
                        : nextId == null ? false
                                : (nextKeypoint == null ? false
                                        : nextKeypoint.getLevel() == null ? false
                                                : nextKeypoint.getLevel() == 0 ? false
                                                        : nextKeypoint.getLevel() <= level);
        // True when the next node is an additional one; it suppresses both the closing mark and
        // the divider below.
        boolean hide = nextKeypoint == null ? false : nextKeypoint.isAdditional();
        nodeView.keypoint = keypoint;
        if (keypoint != null) {
            KeypointLabelHelper.setName(nodeView.getContext(), nodeView.nameView, keypoint.getName(), keypoint.isOptional());
        }
        nodeView.giantOnlyLabel.setText(KeypointLabelHelper.formatLabel(nodeView.delegate.getLabelArgument(),
                nodeView.getContext(), R.string.label_giant_only));
        nodeView.choiceOnlyLabel.setText(KeypointLabelHelper.formatLabel(nodeView.delegate.getLabelArgument(),
                nodeView.getContext(), R.string.label_choice_only));
        // Reset first because views are recycled. Every branch below sets the check again except
        // the smart branch, which leaves it unchecked and invisible.
        nodeView.checkView.setChecked(false);
        // Additional nodes show only the check box, checked when their count is zero or less. The
        // level view stays INVISIBLE so it still takes up its indent space.
        if (keypoint.isAdditional()) {
            nodeView.capacityView.setVisibility(View.GONE);
            nodeView.levelView.setVisibility(View.INVISIBLE);
            nodeView.capacityLabel.setVisibility(View.GONE);
            nodeView.smartCheckView.setVisibility(View.GONE);
            nodeView.checkView.setVisibility(View.VISIBLE);
            nodeView.checkView.setChecked(keypoint.getCount() <= 0);
            nodeView.giantOnlyLabel.setVisibility(View.GONE);
            nodeView.countView.setVisibility(View.GONE);
            nodeView.choiceOnlyLabel.setVisibility(View.GONE);
        } else {
            nodeView.levelView.setVisibility(View.VISIBLE);
            // Smart nodes with request type 1 show the question count instead of capacity. A
            // choice-only one shows its label and hides the smart check while keeping its space.
            if (keypoint.isSmart() && keypoint.getRequestType() == 1) {
                nodeView.capacityView.setVisibility(View.GONE);
                nodeView.capacityLabel.setVisibility(View.GONE);
                nodeView.checkView.setVisibility(View.INVISIBLE);
                nodeView.giantOnlyLabel.setVisibility(View.GONE);
                nodeView.choiceOnlyLabel.setVisibility(keypoint.isChoiceOnly() ? View.VISIBLE : View.GONE);
                nodeView.smartCheckView.setVisibility(keypoint.isChoiceOnly() ? View.INVISIBLE : View.VISIBLE);
                nodeView.smartCheckView.setChecked(keypoint.getCount() <= 0);
                nodeView.countView.setVisibility(View.VISIBLE);
                nodeView.countView.setText(nodeView.getContext().getString(R.string.format_question_count,
                        keypoint.getCount()));
            } else {
                nodeView.smartCheckView.setVisibility(View.GONE);
                // In regular nodes, giant-only hides the capacity and keeps the check invisible
                // but in place, and shows the giant-only label.
                nodeView.capacityView.setVisibility(keypoint.isGiantOnly() ? View.GONE : View.VISIBLE);
                nodeView.capacityLabel.setVisibility(keypoint.isGiantOnly() ? View.GONE : View.VISIBLE);
                nodeView.extraView.setVisibility(nodeView.delegate.isExtraVisible() ? View.VISIBLE : View.GONE);
                nodeView.giantOnlyLabel.setVisibility(keypoint.isGiantOnly() ? View.VISIBLE : View.GONE);
                nodeView.choiceOnlyLabel.setVisibility(View.GONE);
                nodeView.checkView.setVisibility(keypoint.isGiantOnly() ? View.INVISIBLE : View.VISIBLE);
                nodeView.checkView.setChecked(keypoint.getCount() <= 0);
                nodeView.countView.setVisibility(View.GONE);
            }
        }
        if (keypoint != null) {
            int count = keypoint.getCount();
            // A negative count blanks the text and leaves the progress view as it was.
            if (count < 0) {
                nodeView.countText.setText("");
            } else {
                QuestionCountProgressView progressView = nodeView.progressView;
                int answerCount = keypoint.getAnswerCount();
                // A single report with count 1 carries the answered number. The progress data is
                // set even when the view is then hidden for request type 1.
                ProgressReport[] reports = {new ProgressReport()};
                reports[0].setCount(1);
                reports[0].setAnswerCount(answerCount);
                progressView.setProgressData(count, reports);
                String countLabel;
                if (keypoint.getRequestType() == 1) {
                    nodeView.progressView.setVisibility(View.GONE);
                    countLabel = String.format("%d", count);
                } else {
                    nodeView.progressView.setVisibility(View.VISIBLE);
                    // For example, 4 answered out of 12 reads "4/12", while request type 1 would
                    // show just "12".
                    countLabel = String.format("%d/%d", keypoint.getAnswerCount(), count);
                }
                nodeView.countText.setText(countLabel);
            }
        }
        nodeView.capacityView.setCapacity(keypoint.getCapacity());
        nodeView.levelView.setLevel(level, expanded, hasChild, level > 0, last && !hide);
        // The divider shows only below a row that does not close its branch and is followed by a
        // non-additional node.
        nodeView.divider.setVisibility(!last && !hide && nextKeypoint != null ? View.VISIBLE : View.GONE);
        return nodeView;
    }
}
