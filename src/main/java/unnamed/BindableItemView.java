/*
 * Base class for list item views. Callers pass bind one item's data and its position, and the
 * subclass fills the view from them.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/** A list item view that shows the item data at a position of its list. */
public abstract class BindableItemView<T> extends FbLinearLayout {
    public BindableItemView(Context context) {
        super(context);
    }

    public abstract void bind(ItemData<T> data, int position);
}
