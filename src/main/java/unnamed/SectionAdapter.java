/*
 * Lists the sections from the base adapter, followed by extra views appended through addView.
 * Positions below the base count are sections bound into a shared row layout, and positions after
 * them map straight to the stored views, so every override splits on super.getCount(). Header
 * sections and plain rows share one layout and differ only in which text view is shown.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.misc.BaseSection;

public final class SectionAdapter<T extends BaseSection> extends BaseListAdapter {

    /** Rows of their own (a location header, a footer) shown under the sections. */
    private final java.util.List<View> views = new java.util.ArrayList<View>();

    @Override
    public final Object getItem(int position) {
        // Example: with 5 sections and 2 views, the count is 7 and position 6 returns
        // views.get(1).
        return position < super.getCount() ? getSection(position) : views.get(position - super.getCount());
    }

    public final void addView(View view) {
        // A view that is already present is not added a second time; any real change notifies the
        // list so it asks again for the count and the views.
        if (!views.contains(view)) {
            views.add(view);
            notifyDataSetChanged();
        }
    }

    public final void removeView(View view) {
        if (views.remove(view)) {
            notifyDataSetChanged();
        }
    }

    /**
     * This replaces only the sections; views added with addView stay at the end.
     */
    public final void setData(java.util.List<? extends T> data) {
        setItems(data);
    }

    @Override
    public final int getCount() {
        return super.getCount() + views.size();
    }

    @Override
    public final int getItemViewType(int position) {
        // The added views report IGNORE_ITEM_VIEW_TYPE, so the list never recycles them as
        // convertView for section rows.
        return position < super.getCount() ? 0 : IGNORE_ITEM_VIEW_TYPE;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return position < super.getCount() ? super.getView(position, convertView, parent) : views.get(position - super.getCount());
    }

    /** Headers, rows marked not clickable and the added views take no taps. */
    @Override
    public final boolean isEnabled(int position) {
        return position < super.getCount() && !getSection(position).isSection() && getSection(position).isClickable();
    }

    public SectionAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getItemViewId() {
        return R.id.section_item;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.name_list_item, parent, false);
    }

    private T getSection(int i) {
        // The cast is unchecked; setData accepts only lists of T, so it matches what was stored.
        return (T) super.getItem(i);
    }

    @Override
    protected final void bindItemView(int position, View view) {
        // Both branches set both visibilities because rows are reused, and a recycled header row
        // may be bound as a plain row, or the other way round.
        if (getSection(position).isSection()) {
            view.findViewById(R.id.section).setVisibility(View.VISIBLE);
            view.findViewById(R.id.text).setVisibility(View.GONE);
            ((TextView) view.findViewById(R.id.section)).setText(getSection(position).getName());
            ThemePlugin.getInstance().applyBackgroundColor(view.findViewById(R.id.section), R.color.transparent);
        } else {
            view.findViewById(R.id.section).setVisibility(View.GONE);
            view.findViewById(R.id.text).setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.text)).setText(getSection(position).getName());
        }
    }
}
