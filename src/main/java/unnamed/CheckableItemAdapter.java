/*
 * Binds CheckableItem entries to rows that show an icon, the option's name and a check mark.
 * createView inflates a row and stores its injected view holder in the row's tag, and bindView
 * reads that tag back, so bindView works only on views that createView produced. Theme colors and
 * drawables are applied again on every bind, so a recycled row picks up the current theme.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.theme.ThemePlugin;

public final class CheckableItemAdapter extends BaseListAdapter<CheckableItem> {
    public CheckableItemAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemLayoutId() {
        return R.id.item_checkable;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup viewGroup) {
        // Inflated with attachToRoot false, so the list attaches the row to its parent rather than
        // this method.
        View view = inflater.inflate(R.layout.view_location_item, viewGroup, false);
        CheckableItemViewHolder viewHolder = new CheckableItemViewHolder();
        ViewInjector.inject(viewHolder, view);
        view.setTag(viewHolder);
        return view;
    }

    @Override
    protected final void bindView(int i, View view) {
        // Throws ClassCastException if the row's tag is not the holder that createView set.
        CheckableItemViewHolder viewHolder = (CheckableItemViewHolder) view.getTag();
        CheckableItem checkableItem = getItem(i);
        viewHolder.nameText.setText(checkableItem.option.getName());
        viewHolder.checkBox.setChecked(checkableItem.checked);

        // Applied on every bind rather than once in createView, so a theme change reaches rows
        // that are reused.
        ThemePlugin.getInstance().applyImage(viewHolder.iconView, R.drawable.ic_location);
        ThemePlugin.getInstance().applyTextColor(viewHolder.nameText, R.color.text_b_222222);
        ThemePlugin.getInstance().applyDrawable(viewHolder.checkBox, R.drawable.checkdrawable_checktext);
    }
}
