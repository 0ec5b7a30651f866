/*
 * Base for vertical list cells that redraw themselves when bindView is given an ItemList and a
 * position.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/** A cell, its views one above the other, that shows item position of an ItemList. */
public abstract class BaseItemView<T> extends FbLinearLayout {
    public BaseItemView(Context context) {
        super(context);
        setOrientation(VERTICAL);
    }

    public abstract void bindView(ItemList<T> itemList, int position);
}
