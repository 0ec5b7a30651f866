/*
 * Vertical list item that inflates the statistic item layout and exposes its title, subtitle and
 * value texts as public fields. applyTheme sets the divider, icon and value backgrounds along with
 * the text colors. setHighlightedText colors a prefix of the title.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class StatisticItemView extends FbLinearLayout {

    @ViewId(R.id.statistic_item_text)
    public TextView titleText;
    @ViewId(R.id.statistic_item_title)
    public TextView subtitleText;
    @ViewId(R.id.statistic_item_validity)
    public TextView valueText;
    @ViewId(R.id.statistic_item_homework_icon)
    private ImageView iconImage;
    @ViewId(R.id.divider)
    private View dividerView;

    public StatisticItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.initView(context, layoutInflater, attributeSet);
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_statistic_item, this);
        ViewInjector.inject(this, this);
        // A fixed id lets parent code look the item up by R.id.statistic_item_text_layout.
        setId(R.id.statistic_item_text_layout);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(dividerView, R.drawable.section_cell_bg_selector);
        getThemePlugin().applyTextColor(titleText, R.color.text_main_dark);
        getThemePlugin().applyTextBackground(titleText, R.drawable.homework_group_title_bg);
        getThemePlugin().applyTextColor(subtitleText, R.color.text_sub_gray);
        getThemePlugin().applyTextColor(valueText, R.color.group_count_badge_text);
        getThemePlugin().applyBackground(valueText, R.drawable.badge_count_bg);
        getThemePlugin().applyBackground(iconImage, R.drawable.homework_group_icon);
    }

    /**
     * Joins prefix and content, then colors characters 0 to prefix.length(): prefix "12" with
     * content " tasks" colors only "12". The prefix must not be null because its length is read,
     * while a null content is joined as the text null.
     */
    public final void setHighlightedText(String prefix, String content) {
        titleText.setText(SpannableHelper.themedColorText(getContext(), prefix + content, R.color.section_action_enabled, 0, prefix.length()));
    }
}
