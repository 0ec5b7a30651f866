/*
 * Inflates a row holding a checked text view and a divider, then binds both by id. Callers switch
 * the row between enabled with a visible check box and disabled with the check box hidden.
 * applyTheme styles the check box background, text colour and check mark, and the divider
 * background.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class CheckItemView extends FbLinearLayout {
    @ViewId(id = R.id.check_box)
    public CheckedTextView checkBox;

    @ViewId(id = R.id.divider)
    private View divider;

    public CheckItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.check_item_view, this, true);
        // Inflation comes first so that the ids named by the @ViewId fields exist among the
        // children when injection runs.
        ViewInjector.inject(this, this);
    }

    public final void setActive(boolean active) {
        setEnabled(active);
        // INVISIBLE rather than GONE keeps the check box's space, so the row keeps its layout when
        // deactivated.
        checkBox.setVisibility(active ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyBackground(this.checkBox, R.drawable.divider_delta);
        this.getThemePlugin().applyResource(this.checkBox, R.color.text_item);
        this.getThemePlugin().applyCheckMark(this.checkBox, R.drawable.btn_checkbox);
        this.getThemePlugin().applyBackground(this.divider, R.color.bg_divider);
    }
}
