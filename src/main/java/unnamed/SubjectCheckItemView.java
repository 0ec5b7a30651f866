/*
 * A subject row with a name, a divider and a checked text view, plus a subject id and a delegate
 * that callers set. It stacks its inflated children vertically and gives itself a fixed view id.
 * applyTheme colours the name and sets the check box drawable.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class SubjectCheckItemView extends FbLinearLayout {

    @ViewId(id = R.id.name)
    public TextView nameView;

    /**
     * The caller assigns this id; it is public and also readable through getSubjectId.
     */
    public int subjectId;
    @ViewId(id = R.id.subject_divider)
    public View divider;
    @ViewId(id = R.id.subject_check_box)
    public CheckedTextView checkBox;
    SubjectCheckDelegate delegate;

    public final int getSubjectId() {
        return this.subjectId;
    }

    public SubjectCheckItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.subject_check_item, this);
        ViewInjector.inject(this, this);
        // The row gets a fixed view id so that it can be found by that id.
        setId(R.id.subject_check_item_view);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyResource(this.nameView, R.color.text_b);
        this.getThemePlugin().applyResource(this.checkBox, R.drawable.subject_check_item_checkbox);
    }

    public final void setDelegate(SubjectCheckDelegate delegate) {
        this.delegate = delegate;
    }
}
