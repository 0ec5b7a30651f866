/*
 * A vertical result row whose title, detail and value text views are filled by the caller.
 * onThemeChanged recolors dividers and labels, reaching some children through the injected fields
 * and others by id lookup each time.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class ResultRowView extends FbLinearLayout {
    @ViewId(id = R.id.titleText)        public TextView titleText;
    @ViewId(id = R.id.detailText)       public TextView detailText;
    @ViewId(id = R.id.valueText)        public TextView valueText;

    public ResultRowView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        setOrientation(LinearLayout.VERTICAL);

        layoutInflater.inflate(R.layout.view_result_row, this);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        getThemePlugin().setChildBackgroundColor(this, R.id.divider_line, R.color.result_row_divider);
        // ThemePlugin setters return the plugin, which allows these chains. The title label, title
        // text and result text share one color, and extraText and expText share another.
        getThemePlugin().setChildTextColor(this, R.id.title_label, R.color.bg_dialog_achievement).setTextColor(titleText, R.color.bg_dialog_achievement)
                .setChildTextColor(this, R.id.resultText, R.color.bg_dialog_achievement);
        getThemePlugin().setChildTextColor(this, R.id.extraText, R.color.text_dialog_achievement)
                .setChildTextColor(this, R.id.expText, R.color.text_dialog_achievement);
        // The detail and value texts share the result value color.
        getThemePlugin().setTextColor(detailText, R.color.text_result_value).setTextColor(valueText, R.color.text_result_value);
        // Both row_divider and dividerView get the theme divider color.
        getThemePlugin().setChildBackgroundColor(this, R.id.row_divider, R.color.theme_divider);
        getThemePlugin().setChildBackgroundColor(this, R.id.dividerView, R.color.theme_divider);
    }
}
