/*
 * Adapter that turns an array of items into single-line, centered, ellipsized tag TextViews for a
 * FlowTagLayout. Subclasses supply the text and may override the size and background. The text
 * color and default background id come from the owning layout, and each tag gets a click listener
 * that carries its item.
 */
package unnamed;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

public abstract class FlowTagAdapter<T> extends BaseAdapter {

    private final T[] items;
    final FlowTagLayout flowLayout;

    public FlowTagAdapter(FlowTagLayout flowTagLayout, T[] items) {
        this.flowLayout = flowTagLayout;
        this.items = items;
    }

    @Override
    public int getCount() {
        // A null array counts as empty, so no views are made.
        return items == null ? 0 : items.length;
    }

    @Override
    public T getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled view must be a TextView, or this cast fails. Every property is set again
        // below so that state from an earlier item does not carry over.
        TextView view = (TextView) convertView;

        T item = getItem(position);

        if (view == null) {
            view = new TextView(flowLayout.getContext());
        }
        view.setSingleLine(true);
        view.setEllipsize(TextUtils.TruncateAt.END);

        flowLayout.getThemePlugin().applyTextColor(view, flowLayout.textColorId).applyBackground(view, getItemBackgroundId(item));
        // getDimension already returns pixels, so the size is set in pixel units to avoid scaling
        // it twice.
        view.setTextSize(TypedValue.COMPLEX_UNIT_PX, getTextSize());
        view.setText(getItemText(item));
        view.setGravity(Gravity.CENTER);
        view.setOnClickListener(
                new FlowTagClickListener(this, item));
        view.setVisibility(View.VISIBLE);
        return (View) view;
    }

    protected float getTextSize() {
        return flowLayout.getResources().getDimension(R.dimen.flow_tag_default_text_size);
    }

    protected abstract CharSequence getItemText(T item);

    protected int getItemBackgroundId(T item) {
        return flowLayout.textBackgroundId;
    }
}
