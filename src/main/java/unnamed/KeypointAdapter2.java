package unnamed;

import android.content.Context;
import android.view.View;

import com.vallenix.android.s.data.keypoint.Keypoint;

public final class KeypointAdapter2 extends ExerciseKeypointBaseAdapter {
    private KeypointItemDelegate delegate;

    @Override
    protected final View bindNodeView(View paramView, Object position, int fixedDepth, boolean showSubLeaves, boolean extended) {
        Integer itemPosition = (Integer) position;
        Keypoint localKeypoint = keypoints.get(itemPosition);
        KeypointItemView itemView = (KeypointItemView) paramView;
        boolean dividerRenderStyle;
        // An expanded node that shows its children always gets the indented divider.
        if (extended && showSubLeaves) {
            dividerRenderStyle = true;
        } else {
            dividerRenderStyle = false;
        }

        // Otherwise, a non-root node is also indented when the next visible row is non-root at the
        // same or a shallower depth. Example: fixedDepth 2 with next level 1 gives indented; next
        // level 0, or no next row, gives full width.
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

        // Stored so applyTheme can rebind the same keypoint later.
        itemView.keypoint = localKeypoint;
        itemView.bindKeypoint(localKeypoint, localKeypoint.isChoiceOnly());
        itemView.countText.setVisibility(localKeypoint.isChoiceOnly() ? View.VISIBLE : View.GONE);
        itemView.actionButton.setVisibility(localKeypoint.isChoiceOnly() ? View.GONE : View.VISIBLE);
        // A keypoint with count 0 gets a disabled action button and a disabled row.
        itemView.actionButton.setActionEnabled(localKeypoint.getCount() > 0, true);

        itemView.levelIndicator.updateLevel(fixedDepth, showSubLeaves, extended, fixedDepth > 0, dividerRenderStyle);

        if (dividerRenderStyle) {
            itemView.divider.setPadding(KeypointItemView.INDENT_PX, 0, 0, 0);
        } else {
            itemView.divider.setPadding(0, 0, 0, 0);
        }
        itemView.setEnabled(localKeypoint.getCount() > 0);
        return itemView;
    }

    public KeypointAdapter2(Context context, KeypointItemDelegate paramKeypointItemDelegate) {
        super(context, 3);
        this.delegate = paramKeypointItemDelegate;
    }

    @Override
    protected final int getNodeViewId() {
        return R.id.keypoint_item_view;
    }

    @Override
    protected final View newNodeView(Context paramContext) {
        KeypointItemView localView = new KeypointItemView(paramContext);
        localView.setDelegate(this.delegate);
        return localView;
    }
}
