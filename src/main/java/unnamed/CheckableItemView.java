/*
 * A single-line list row whose checked state is shown as a compound drawable on its title text.
 * setChecked and toggle change the stored state and redraw the drawable only when the state really
 * changes. applyTheme recolours the title and redraws the drawable, so the icon follows a theme
 * switch.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class CheckableItemView extends FbLinearLayout implements Checkable {
    @InjectView(R.id.title)
    public TextView titleView;
    private boolean checked;

    public CheckableItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.item_checkable, this, true);
        ViewInjector.inject(this, this);
    }

    private void updateCheckIcon(boolean checked) {
        // Checked passes the listchecked drawable and unchecked passes resource id 0 to the theme
        // plugin, which is how the icon is cleared.
        int iconResourceId = checked ? R.drawable.icon_listchecked_false : 0;
        getThemePlugin().applyCompoundDrawable(titleView, iconResourceId);
    }

    @Override
    public final boolean isChecked() {
        return checked;
    }

    @Override
    public final void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            updateCheckIcon(checked);
        }
    }

    @Override
    public final void toggle() {
        setChecked(!checked);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(titleView, R.color.text_ti_h1);
        // Redrawn here as well as in setChecked because the theme may swap the drawable resource
        // while the state stays the same.
        updateCheckIcon(checked);
    }
}
