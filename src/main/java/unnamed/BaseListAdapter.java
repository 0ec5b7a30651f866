/*
 * Backs a list adapter with its own ArrayList; setItems replaces it, appendItems extends it, and
 * every change calls notifyDataSetChanged. getView reuses convertView unless a non-zero
 * getItemViewId differs from its id. Rows are made through the createView chain and filled through
 * the bindView chain. Item ids are positions, so they change as items move.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * A list adapter over a List of T. A row is made by createView (or createItemView, newView,
 * inflateConvertView: whichever the subclass overrides; by default the layout getLayoutId,
 * getItemLayoutId or getLayoutResId is inflated) and filled by bindView (or bindItemView,
 * updateData). A non-zero getItemViewId is set on each row, and a recycled view with another id
 * is not reused.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {
    protected Context context;
    /**
     * getItems hands out this same list, so a caller that changes it must call
     * notifyDataSetChanged itself.
     */
    protected final List<T> items = new ArrayList<T>();

    public BaseListAdapter() {
    }

    public BaseListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(Collection<? extends T> list) {
        items.clear();
        // A null collection leaves the list empty but still notifies.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void appendItems(Collection<? extends T> list) {
        // A null collection adds nothing but still notifies.
        if (list != null) {
            items.addAll(list);
        }
        notifyDataSetChanged();
    }

    public void addItems(Collection<? extends T> list) {
        appendItems(list);
    }

    public List<T> getItems() {
        return items;
    }

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    public void clearItems() {
        clear();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The number of data items, without any header or footer rows a list adds. */
    public int getDataCount() {
        return items.size();
    }

    /** The last data item, or null when there is none. */
    public T getLastItem() {
        return items.isEmpty() ? null : items.get(items.size() - 1);
    }

    @Override
    public T getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        int viewId = getItemViewId();
        // For example, with getItemViewId 5, a recycled row whose id is 7 is replaced by a new
        // row; with 0, any recycled view is reused.
        if (convertView == null || (viewId != 0 && convertView.getId() != viewId)) {
            // Uses the parent's context when the adapter was built without one.
            Context c = context != null ? context : parent.getContext();
            convertView = createView(LayoutInflater.from(c), parent);
            if (viewId != 0) {
                // Giving the new row the id is what lets the check above recognise it when it
                // comes back.
                convertView.setId(viewId);
            }
        }
        bindView(position, convertView);
        return convertView;
    }

    protected int getItemViewId() {
        return 0;
    }

    protected int getLayoutId() {
        return getItemLayoutId();
    }

    protected int getItemLayoutId() {
        return getLayoutResId();
    }

    protected int getLayoutResId() {
        return 0;
    }

    protected View createView(LayoutInflater inflater, ViewGroup parent) {
        return createItemView(inflater, parent);
    }

    protected View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return newView(inflater, parent);
    }

    protected View newView(LayoutInflater inflater, ViewGroup parent) {
        return inflateConvertView(inflater, parent);
    }

    protected View inflateConvertView(LayoutInflater inflater, ViewGroup parent) {
        // attachToRoot is false, so the parent's layout params apply but the row is not added to
        // it. The default layout id of 0 names no layout, so a subclass must override a layout
        // getter or a view maker.
        return inflater.inflate(getLayoutId(), parent, false);
    }

    protected void bindView(int position, View view) {
        bindItemView(position, view);
    }

    protected void bindItemView(int position, View view) {
        updateData(position, view);
    }

    protected void updateData(int position, View view) {
    }
}
