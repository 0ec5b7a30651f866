/*
 * Tree row for the keypoint report that inflates a level indicator, a title and a stats text and
 * leaves these fields package-visible for the adapter to fill. Its id is fixed to
 * R.id.tree_node_view. applyTheme colors only the two texts, through the shared ThemePlugin
 * instance.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.treeview.TreeLevelIndicator;

public final class TreeNodeView extends FbLinearLayout {

    @ViewId(R.id.tree_level_indicator)
    TreeLevelIndicator levelIndicator;
    @ViewId(R.id.tree_node_title)
    TextView titleText;
    @ViewId(R.id.tree_node_stats)
    TextView statsText;

    public TreeNodeView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        layoutInflater.inflate(R.layout.view_report_tree_node, this);
        ViewInjector.inject(this, this);

        // The same id that ExerciseKeypointNodeAdapter returns from getLayoutId.
        setId(R.id.tree_node_view);
    }

    @Override
    public final void applyTheme() {
        ThemePlugin themePlugin = ThemePlugin.getInstance();
        themePlugin.applyTextColor(titleText, R.color.tree_node_title);
        themePlugin.applyTextColor(statsText, R.color.tree_node_stats);
    }

}
