/*
 * A header for the paper list showing a name and a subname. It is padded in code with the shared
 * horizontal and small vertical paddings. When the theme is applied, its background becomes the
 * green divider colour and the subname gets its own text colour.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class PaperHeaderView extends FbLinearLayout {

    private static final int paddingH = ResourceConfig.horizontalPadding;
    private static final int paddingV = ResourceConfig.verticalPaddingSmall;
    @InjectView(R.id.name)
    public TextView titleView;
    @InjectView(R.id.subname)
    public TextView subtitleView;

    public PaperHeaderView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.paper_list_header, this, true);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_green_divider);
        getThemePlugin().applyTextColor(subtitleView, R.color.text_subname);
    }
}
