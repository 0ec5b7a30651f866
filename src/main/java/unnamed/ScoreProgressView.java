/*
 * Vertical block that inflates the score progress layout and exposes its arc, percent, caption and
 * count views as public fields for callers to fill. applyTheme colors the divider and the percent
 * and count texts; the arc and the caption are not themed here.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.progress.ArcProgressView;

public final class ScoreProgressView extends FbLinearLayout {
    @ViewId(R.id.tree_node_view_progress)
    public ArcProgressView progressArc;
    @ViewId(R.id.progress_percent)
    public TextView percentText;
    @ViewId(R.id.branch_text_caption)
    public TextView captionText;
    @ViewId(R.id.progress_count_text_view)
    public TextView countText;
    @ViewId(R.id.divider)
    private View dividerView;
    private final int spanCount;

    public ScoreProgressView(Context context) {
        super(context);
        spanCount = 2;
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        this.setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_score_progress, this);
        // Injection follows inflation so the @ViewId fields resolve to the inflated children.
        ViewInjector.inject(this, this);
        // Gives the block a fixed id so that a parent can find it by
        // R.id.tree_node_view_progress_section.
        setId(R.id.tree_node_view_progress_section);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(dividerView, R.color.bulletin_header_bg);
        getThemePlugin().applyTextColor(percentText, R.color.text_main_dark);
        getThemePlugin().applyTextColor(countText, R.color.text_sub_gray);
    }
}
