/*
 * Binds CountItem entries to rows that show an option's name and its count. createView inflates a
 * row and keeps its injected holder in the row's tag, and bindView reads it back, so bindView
 * needs views made by createView. The theme is applied again on each bind.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;

public final class CountItemAdapter extends BaseListAdapter<CountItem> {
    public CountItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_count;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        View view = inflater.inflate(R.layout.view_count_item, viewGroup, false);
        CountItemViewHolder viewHolder = new CountItemViewHolder();
        ViewInjector.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected final void bindView(int i, View view) {
        CountItemViewHolder viewHolder = (CountItemViewHolder) view.getTag();
        CountItem countItem = getItem(i);
        viewHolder.nameText.setText(countItem.option.getName());
        // The count is a format argument of question_count, so the resource decides the wording
        // around the number.
        viewHolder.countText.setText(context.getString(R.string.question_count, countItem.count));

        ThemePlugin.getInstance().applyTextColor(viewHolder.nameText, R.color.text_b_222222);
        ThemePlugin.getInstance().applyTextColor(viewHolder.countText, R.color.text_f_00bbba);
        // The drawable goes onto the count text view itself, since the row has no separate image
        // view for it.
        ThemePlugin.getInstance().applyDrawable(viewHolder.countText, R.drawable.questions_icon_normal);
    }
}
