/*
 * Section list adapter whose rows are CheckableItemView cells showing either a section header or a
 * UserInfo.Quiz entry. Each ItemWrapper is either a header with text or carries data. getView sets
 * the subtitle, access-right and positioning views to match. Both branches set all three
 * visibilities because a recycled cell may have been either kind before.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.activity.misc.QuizSettingActivity;
import com.vallenix.android.s.data.UserInfo;

public final class QuizSettingAdapter extends SectionListAdapter {
    final QuizSettingActivity activity;

    public QuizSettingAdapter(QuizSettingActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // A new cell is built only when there is no view to recycle.
            convertView = new CheckableItemView(QuizSettingActivity.getActivityContext(this.activity));
        }
        ItemWrapper itemWrapper = (ItemWrapper) getItem(position);
        CheckableItemView itemView = (CheckableItemView) convertView;
        if (itemWrapper.isHeader) {
            // A header whose text is "@" shows a fixed label instead; any other header text is
            // shown as given.
            String text = "@".equals(itemWrapper.text) ? "GPS定位" : itemWrapper.text;
            itemView.findViewById(R.id.view_itemview_access_right).setVisibility(View.GONE);
            TextView textView = (TextView) itemView.findViewById(R.id.tv_sub_title);
            textView.setVisibility(View.VISIBLE);
            textView.setText(text);
            itemView.findViewById(R.id.view_itemview_gposition).setVisibility(View.GONE);
            ThemePlugin plugin = QuizSettingActivity.themePlugin();
            View subtitleView = itemView.findViewById(R.id.tv_sub_title);
            plugin.applyBackground(subtitleView, R.color.divider_setting_subtitle);
        } else {
            itemView.findViewById(R.id.view_itemview_access_right).setVisibility(View.VISIBLE);
            itemView.findViewById(R.id.tv_sub_title).setVisibility(View.GONE);
            itemView.findViewById(R.id.view_itemview_gposition).setVisibility(View.GONE);
            UserInfo.Quiz location = (UserInfo.Quiz) itemWrapper.data;
            if (location != null) {
                // The title is set only when data is non-null; for null data the cell keeps the
                // title it showed before.
                itemView.titleView.setText(location.toString());
            }
            UserInfo.Quiz item = (UserInfo.Quiz) itemWrapper.data;
            // The positioning view becomes visible only when the entry's name equals this fixed
            // literal; otherwise it stays hidden from the reset above.
            if (item != null && "定位中".equals(item.getName())) {
                itemView.findViewById(R.id.view_itemview_gposition).setVisibility(View.VISIBLE);
            }
        }
        return convertView;
    }
}
