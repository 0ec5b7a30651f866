/*
 * A selectable row that implements Checkable by keeping its own checked flag and showing a check
 * icon while that flag is true. The title and subtitle views are public for callers to fill.
 * applyTheme colours both texts and gives the icon its checked drawable.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.SingleLineTextView;

public final class CheckableItemView2 extends FbLinearLayout implements Checkable {
    @ViewId(id = R.id.item_title)
    public TextView titleView;

    @ViewId(id = R.id.subtitle)
    public SingleLineTextView subtitleView;

    @ViewId(id = R.id.check_icon)
    private ImageView checkIcon;

    /**
     * This flag is what isChecked reports; the icon's visibility changes only through setChecked.
     */
    private boolean checked;

    public CheckableItemView2(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.checkable_item_view2, this);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void setChecked(boolean checked) {
        // The guard makes a call with the current state do nothing, so repeated calls skip
        // redundant visibility updates.
        if (this.checked != checked) {
            this.checked = checked;
            // INVISIBLE keeps the icon's space, so titles stay aligned between checked and
            // unchecked rows.
            this.checkIcon.setVisibility(checked ? View.VISIBLE : View.INVISIBLE);
        }
    }

    @Override
    public final boolean isChecked() {
        return this.checked;
    }

    @Override
    public final void toggle() {
        // Going through setChecked keeps the icon in step with the flag.
        setChecked(!checked);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyResource(this.titleView, R.color.text_a);
        this.getThemePlugin().applyResource(this.subtitleView, R.color.text_c);
        this.getThemePlugin().applyResource(this.checkIcon, R.drawable.select_item_icon_yellow_checked);
    }
}
