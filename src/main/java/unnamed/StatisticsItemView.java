/*
 * A statistics card row with a label, an integer view, a title and a subtitle, all bound by id
 * after the layout is inflated. Callers fill the public count, title and subtitle views.
 * applyTheme colours the texts, gives the subtitle a cell background, and colours two strip
 * children that are looked up by id.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.common.ui.magic.MagicIntView;

public final class StatisticsItemView extends FbLinearLayout {
    @ViewId(id = R.id.label_view)
    private TextView labelView;

    @ViewId(id = R.id.magic_count)
    public MagicIntView magicCount;

    @ViewId(id = R.id.statistics_title)
    public TextView titleView;

    @ViewId(id = R.id.statistics_subtitle)
    public TextView subtitleView;

    public StatisticsItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        // With attachToRoot true, the inflated layout's children join this view directly.
        inflater.inflate(R.layout.statistics_item_view, this, true);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyResource(this.labelView, R.color.text_b);
        this.getThemePlugin().applyResource(this.magicCount, R.color.text_magic_count);
        this.getThemePlugin().applyResource(this.titleView, R.color.text_b);
        // The strips are not held as fields; the theme plugin finds them among this view's
        // children by id on each theme pass.
        this.getThemePlugin().applyChildBackground(this, R.id.statistics_strip, R.color.bg_card_strip);
        this.getThemePlugin().applyBackground(this.subtitleView, R.color.bg_cELL);
        this.getThemePlugin().applyResource(this.subtitleView, R.color.text_b);
        this.getThemePlugin().applyChildBackground(this, R.id.statistics_strip1, R.color.bg_card_strip);
    }
}
