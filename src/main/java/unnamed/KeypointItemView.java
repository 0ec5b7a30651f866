/*
 * A tree row for one keypoint. It inflates its layout, binds its children by id and wires the
 * action button to report a browse of the bound keypoint to an optional delegate. An adapter
 * writes the keypoint and sets the children's visibility directly through package-level fields.
 * applyTheme re-runs bindKeypoint so that the name and the appended count take the new colours.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFrameLayout;
import com.vallenix.android.s.data.keypoint.Keypoint;
import com.vallenix.android.uni.ui.KeypointActionButton;
import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

public final class KeypointItemView extends FbFrameLayout {
    // left padding of the divider under an indented item
    static final int INDENT_PX = DisplayUtils.dpToPx(40.0F);

    @ViewId(id = R.id.count)
    TextView countText;

    @ViewId(id = R.id.item_action)
    KeypointActionButton actionButton;

    @ViewId(id = R.id.level_indicator)
    TreeLevelIndicator levelIndicator;

    @ViewId(id = R.id.item_divider)
    View divider;

    /**
     * Set by the adapter on each bind. The click listener and applyTheme read it when they run, so
     * a reused row acts on its latest keypoint. It is null before the first bind.
     */
    Keypoint keypoint;
    @ViewId(id = R.id.title)
    private TextView nameView;
    /**
     * Null until setDelegate is called; a browse click is ignored while it is null.
     */
    KeypointItemDelegate delegate;

    public KeypointItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        layoutInflater.inflate(R.layout.keypoint_item_view, this);
        ViewInjector.inject(this, this);
        // This is the same id that KeypointAdapter2.getNodeViewId reports for its node views.
        setId(R.id.keypoint_item_view);

        // The button is fixed to the browse action; clicks forward the bound keypoint to the
        // delegate.
        actionButton.setAction(KeypointActionButton.Action.BROWSE);
        actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (delegate != null)
                    delegate.onBrowse(keypoint);
            }
        });
    }

    /**
     * When choiceOnly is true only the name is shown. When it is false, two spaces and the count
     * with its suffix are appended: count 12 adds "  12道".
     */
    final void bindKeypoint(Keypoint keypoint, boolean choiceOnly) {
        ExamTextHelper.setTextWithBadge(getContext(), this.nameView, keypoint.getName(), keypoint.isOptional());
        if (!choiceOnly) {
            String str = String.format("  %d道", keypoint.getCount());
            this.nameView.append(SpannableHelper.themedText(getContext(), str));
        }
    }

    public final void setDelegate(KeypointItemDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyResource(this.nameView, R.color.text_keypoint_name);
        this.getThemePlugin().applyResource(this.countText, R.color.text_title_with_alpha);
        // The text is rebuilt rather than only recoloured, because bindKeypoint produces the count
        // span through SpannableHelper.themedText. This step is skipped until a keypoint has been
        // bound.
        if (this.keypoint != null) {
            bindKeypoint(this.keypoint, this.keypoint.isChoiceOnly());
        }
    }
}
