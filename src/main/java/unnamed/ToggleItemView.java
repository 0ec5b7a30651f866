/*
 * A toggle row with a check box placed between themed strip children, bound by id after inflation.
 * setActive enables or disables the check box and shows or hides it together with three strip
 * children, using GONE so an inactive row collapses those parts. applyTheme styles the strips and
 * the check box; the delegate is only stored here.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class ToggleItemView extends FbLinearLayout {
    @ViewId(id = R.id.toggle_check_box)
    public CheckedTextView checkBox;

    ToggleItemDelegate delegate;

    public ToggleItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.toggle_item_view, this, true);
        ViewInjector.inject(this, this);
        setOrientation(VERTICAL);
    }

    public final void setActive(boolean active) {
        this.checkBox.setEnabled(active);
        // These strips are looked up with findViewById on each call, because they are not injected
        // fields.
        findViewById(R.id.center).setVisibility(active ? View.VISIBLE : View.GONE);
        findViewById(R.id.right).setVisibility(active ? View.VISIBLE : View.GONE);
        this.checkBox.setVisibility(active ? View.VISIBLE : View.GONE);
        // Only the check box and the center, right and left1 children change; left and center1
        // stay as they are.
        findViewById(R.id.left1).setVisibility(active ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyChildBackground(this, R.id.left, R.color.bg_card_strip);
        this.getThemePlugin().applyChildBackground(this, R.id.center, R.color.bg_cELL);
        this.getThemePlugin().applyChildBackground(this, R.id.right, R.color.bg_card_strip);
        this.getThemePlugin().applyBackground(this.checkBox, R.drawable.divider_delta);
        this.getThemePlugin().applyResource(this.checkBox, R.color.text_item);
        this.getThemePlugin().applyCheckMark(this.checkBox, R.drawable.btn_checkbox);
        this.getThemePlugin().applyChildBackground(this, R.id.left1, R.color.bg_card_strip);
        this.getThemePlugin().applyChildBackground(this, R.id.center1, R.color.bg_cELL);
    }

    public final void setDelegate(ToggleItemDelegate delegate) {
        this.delegate = delegate;
    }
}
