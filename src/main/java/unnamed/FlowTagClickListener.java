/*
 * Binds one tag view's click to its item and reaches the delegate through the adapter's layout.
 */
package unnamed;

import android.view.View;

/** A tap on a tag tells the layout's delegate, if it has one, which item it was. */
final class FlowTagClickListener implements View.OnClickListener {
    private final FlowTagAdapter adapter;
    private final Object item;

    FlowTagClickListener(FlowTagAdapter adapter, Object item) {
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onClick(View v) {
        // The delegate is read on each click, not at construction, so one set later still gets
        // taps; with none set, the tap does nothing.
        if (adapter.flowLayout.delegate != null) {
            adapter.flowLayout.delegate.onItemClick(item);
        }
    }
}
