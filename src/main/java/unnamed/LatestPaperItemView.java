/*
 * A row in the latest-papers list, holding an indicator image, the paper name and its course name.
 * LatestPaperAdapter writes the texts directly into the package-visible fields.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class LatestPaperItemView extends FbLinearLayout {

    @InjectView(R.id.indicator)
    private View iconView;
    @InjectView(R.id.paper_name)
    TextView nameView;
    @InjectView(R.id.course)
    TextView courseView;

    public LatestPaperItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // The layout is inflated with attachToRoot true, so its views become children of this view
        // before injection fills the fields.
        inflater.inflate(R.layout.item_latest_paper, this, true);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The indicator's drawable comes only from the theme here, so it reloads with each theme
        // change.
        getThemePlugin().applyBackgroundDrawable(iconView, R.drawable.paper_latest);
        getThemePlugin().applyTextColor(nameView, R.color.text_ets);
        getThemePlugin().applyTextColor(courseView, R.color.text_h4);
    }
}
