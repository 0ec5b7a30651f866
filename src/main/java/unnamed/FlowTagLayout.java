/*
 * Flow layout of tags whose child views are built by a FlowTagAdapter that a subclass creates.
 * setData removes and rebuilds all children, while updateItems with forceAdaption reuses existing
 * children by index. The text color and background ids stored here are read by the adapter when it
 * binds views and by applyTheme.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbFlowLayout;

public abstract class FlowTagLayout<T> extends FbFlowLayout {

    /**
     * Computed once when the class loads and used for both the horizontal and vertical gaps.
     */
    private static final int SPACING = DisplayUtils.dpToPx(10.0F);

    FlowItemDelegate<T> delegate;
    int textColorId = R.color.flow_tag_text;
    int textBackgroundId = R.drawable.flow_tag_bg;

    public FlowTagLayout(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);

        this.setHorizontalSpacing(SPACING);
        this.setVerticalSpacing(SPACING);
    }

    protected abstract FlowTagAdapter createAdapter(T[] items);

    public void setData(T[] items) {
        updateItems(items, false);
    }

    public final void updateItems(T[] items, boolean forceAdaption) {
        // Hides every child, then binds items to children by index: an existing child is passed in
        // as the recycled view and made visible again, and a missing one is added. With 5 children
        // and 3 items, children 3 and 4 stay hidden; with 2 children and 4 items, two new views
        // are added.
        if (forceAdaption) {
            for (int i = 0; i < this.getChildCount(); i++) {
                View child = this.getChildAt(i);

                if (child != null) {
                    child.setVisibility(View.GONE);
                }
            }

            FlowTagAdapter adapter = createAdapter(items);
            for (int i = 0; i < adapter.getCount(); i++) {
                View child = this.getChildAt(i);
                View view = adapter.getView(i, child, this);
                if (child == null) {
                    this.addView(view);
                }
            }
        } else {
            this.setAdapter(this.createAdapter(items));
        }
    }

    public void setTextColorId(int textColorId) {
        this.textColorId = textColorId;
    }

    public void setTextBackgroundId(int textBackgroundId) {
        this.textBackgroundId = textBackgroundId;
    }


    /**
     * Removes all children and adds a newly created view for each item, without reusing any.
     */
    private void setAdapter(FlowTagAdapter adapter) {
        this.removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            this.addView(adapter.getView(i, null, this));
        }
    }

    public void setDelegate(FlowItemDelegate<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // Gives every TextView child the layout-wide background, so a per-item background from
        // getItemBackgroundId is replaced whenever the theme is applied.
        for (int i = 0; i < this.getChildCount(); i++) {
            if (!(this.getChildAt(i) instanceof TextView)) continue;

            TextView textView = (TextView)this.getChildAt(i);
            this.getThemePlugin().applyTextColor(textView, textColorId).applyBackground(textView, textBackgroundId);
        }
    }

}
