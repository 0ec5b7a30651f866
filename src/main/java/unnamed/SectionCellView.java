/*
 * A vertical wrapper around a single SectionItemTextCell, which adapters fill through the public
 * cell field. The cell always shows its arrow and hides its own divider; the layout's dividerView
 * is themed instead.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.SectionItemTextCell;

public final class SectionCellView extends FbLinearLayout {
    @ViewId(id = R.id.cell)             public SectionItemTextCell cell;

    public SectionCellView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Passing true attaches the inflated layout to this view, the same as the two-argument
        // form with a non-null root.
        layoutInflater.inflate(R.layout.view_section_cell, this, true);
        ViewInjector.inject(this, this);
        cell.setArrowVisible(true);
        cell.setDividerVisible(false);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        getThemePlugin().setChildBackgroundColor(this, R.id.dividerView, R.color.theme_divider);
    }
}
