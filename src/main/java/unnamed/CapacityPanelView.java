/*
 * Builds a vertical container from a layout resource, binds its title, capacity panel and divider
 * views through annotation injection, and recolors the title when the theme is applied. The fields
 * are public, so callers fill the panel directly, and they are set only once init has run.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.report.CapacityPanel;

public final class CapacityPanelView extends FbLinearLayout {
    @ViewId(value = R.id.capacity_title_text)
    public TextView titleBar;
    @ViewId(value = R.id.capacity_panel)
    public CapacityPanel capacityPanel;
    @ViewId(value = R.id.top_divider)
    public View anchorView;

    public CapacityPanelView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_capacity_panel_container, this);
        // Must follow inflate, because the injector looks up the annotated ids among the children
        // just added.
        ViewInjector.inject(this, this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().setTextColor(this.titleBar, R.color.text_gray7);
    }
}
