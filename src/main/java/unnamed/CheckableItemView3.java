/*
 * A row view for a single-choice list that builds its own content. It hands its Checkable state to
 * the inner CheckedTextView, so checking the row checks that view, which carries the themed tick
 * drawable.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Checkable;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class CheckableItemView3 extends FbLinearLayout implements Checkable {
    @ViewInject(id = R.id.text_view)
    private CheckedTextView textView;

    public CheckableItemView3(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        setOrientation(LinearLayout.HORIZONTAL);
        inflater.inflate(R.layout.view_single_choice_dialog_item, this);
        ViewInjector.inject(this, this);
        // The row takes the id R.id.item, the same id that SubjectAdapter2.getItemLayoutId
        // returns.
        setId(R.id.item);
    }

    public final void setLabel(String label) {
        textView.setText(label);
        // Refreshes the theme on this row after each label change.
        ThemeResources.refreshTheme(this);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundResource(this, R.drawable.s_light_grey_list_item_bkg);
        getThemePlugin().setCompoundDrawables(textView, R.drawable.s_list_single_choice_tick, 0, R.drawable.s_item);
        getThemePlugin().setTextColor(textView, R.color.s_colorTextDefault);
    }

    @Override
    public final void setChecked(boolean checked) {
        textView.setChecked(checked);
    }

    @Override
    public final boolean isChecked() {
        return textView.isChecked();
    }

    @Override
    public final void toggle() {
        // Flips the state by reading it back from the CheckedTextView, so the text view stays the
        // only holder of the checked state.
        setChecked(!isChecked());
    }
}
