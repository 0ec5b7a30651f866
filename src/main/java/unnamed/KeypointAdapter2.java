/*
 * Binds keypoint tree nodes to KeypointItemView rows. The base adapter supplies the keypoints list
 * and the visibility tree, and every row created here shares the one delegate given to the
 * constructor. Binding picks a divider style from the node's expansion state and the depth of the
 * next visible node. It then fills the row's name, count text, browse button and level indicator.
 */
package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.s.data.keypoint.Keypoint;

public final class KeypointAdapter2 extends ExerciseKeypointBaseAdapter {
    private KeypointItemDelegate delegate;

    @Override
    protected final View bindNodeView(View view, Object position, int fixedDepth, boolean showSubLeaves, boolean extended) {
        Integer itemPosition = (Integer) position;
        Keypoint keypoint = keypoints.get(itemPosition);
        KeypointItemView itemView = (KeypointItemView) view;
        boolean dividerRenderStyle;
        // An expanded node that shows its sub-leaves always gets the indented divider.
        if (extended && showSubLeaves) {
            dividerRenderStyle = true;
        } else {
            dividerRenderStyle = false;
        }

        // Otherwise a non-root node is indented only when the next visible node is also non-root
        // and no deeper than this one. Example: at depth 2, a next node at depth 1 or 2 gives
        // true, and a next node at depth 3, at depth 0, or no next node gives false.
        if (!dividerRenderStyle && fixedDepth != 0) {
            Integer nextItemPosition = tree.getNextVisible(itemPosition);
            Integer nextDepth;
            if (nextItemPosition != null && keypoints.get(nextItemPosition) != null) {
                nextDepth = keypoints.get(nextItemPosition).getLevel();
            } else {
                nextDepth = null;
            }
            dividerRenderStyle = nextDepth != null && nextDepth.intValue() != 0 && nextDepth.intValue() <= fixedDepth;
        }

        itemView.keypoint = keypoint;
        // Choice-only keypoints show the separate count text and hide the browse button. Other
        // keypoints get the count appended to the name and show the button, which is enabled only
        // when the count is positive.
        itemView.bindKeypoint(keypoint, keypoint.isChoiceOnly());
        itemView.countText.setVisibility(keypoint.isChoiceOnly() ? View.VISIBLE : View.GONE);
        itemView.actionButton.setVisibility(keypoint.isChoiceOnly() ? View.GONE : View.VISIBLE);
        itemView.actionButton.setActionEnabled(keypoint.getCount() > 0, true);

        itemView.levelIndicator.updateLevel(fixedDepth, showSubLeaves, extended, fixedDepth > 0, dividerRenderStyle);

        if (dividerRenderStyle) {
            itemView.divider.setPadding(KeypointItemView.INDENT_PX, 0, 0, 0);
        } else {
            itemView.divider.setPadding(0, 0, 0, 0);
        }
        // A row whose keypoint has a count of zero or less is disabled as a whole.
        itemView.setEnabled(keypoint.getCount() > 0);
        return itemView;
    }

    public KeypointAdapter2(Context context, KeypointItemDelegate delegate) {
        super(context, 3);
        this.delegate = delegate;
    }

    @Override
    protected final int getNodeViewId() {
        return R.id.keypoint_item_view;
    }

    @Override
    protected final View newNodeView(Context context) {
        KeypointItemView itemView = new KeypointItemView(context);
        itemView.setDelegate(this.delegate);
        return itemView;
    }
}
