/*
 * Shows groups of quiz range options. Each group is a HeaderView titled with its category name
 * that holds one toggle button per supported type. createView connects every header to the item
 * listener obtained from the settings activity. bindView rebuilds the toggles on each call and
 * stores each range item in its button's tag, so the shared listener can tell which item was
 * tapped.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.vallenix.android.s.activity.misc.QuizRangeSettingActivity;

public final class QuizRangeAdapter extends BaseListAdapter<QuizRangeItem> {

    final QuizRangeSettingActivity activity;

    public QuizRangeAdapter(QuizRangeSettingActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_quiz_range;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        HeaderView headerView = new HeaderView(context);
        // Set once for each header that is created; recycled headers keep it, so bindView only
        // refreshes content.
        headerView.setDelegate(QuizRangeSettingActivity.getItemListener(activity));
        return headerView;
    }

    @Override
    protected final void bindView(int i, View view) {
        HeaderView headerView = (HeaderView) view;
        QuizRangeItem rangeGroup = getItem(i);

        headerView.titleView.setText(rangeGroup.category.getName());
        // Removes toggles from the previous binding, so a recycled header does not pile up
        // buttons.
        headerView.container.removeAllViews();

        for (QuizRangeTypeItem rangeItem : rangeGroup.items) {
            CheckedTextView textView = null;
            String text = "";

            // Types 1 and 2 get fixed labels. Any other type leaves text empty and gets no button.
            if (rangeItem.type == 1) {
                text = "真题";
            } else if (rangeItem.type == 2) {
                text = "模拟题";
            }

            if (!TextUtils.isEmpty(text)) {
                // Inflated without a parent, so the layout attributes on the XML root are ignored;
                // HeaderView.defaultLayoutParams supplies params when the button is added.
                textView = (CheckedTextView) LayoutInflater.from(headerView.getContext()).inflate(R.layout.tag_toggle_button, null);
                textView.setChecked(rangeItem.selected);
                textView.setText(text);
                // The tag carries the range item to the shared click listener, which reads it on
                // tap.
                textView.setTag(rangeItem);
                textView.setOnClickListener(headerView.clickListener);

                headerView.getThemePlugin().applyBackground(textView, R.drawable.checkdrawable_checktext);
                headerView.getThemePlugin().applyTextColor(textView, R.color.text_a_3a3a3a);
             }

            if (textView != null) {
                headerView.container.addView(textView, HeaderView.defaultLayoutParams());
            }
        }
    }
}
