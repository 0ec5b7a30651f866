/*
 * A subject row with one title view, plus a subject id and a text colour that the caller sets.
 * applyTheme applies the themed text colour first and then overrides it with textColor, so the
 * caller's colour wins on every theme pass.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class SubjectItemView extends FbLinearLayout {

    @ViewId(id = R.id.subject_name)
    public TextView titleView;

    public int subjectId;
    /**
     * A raw colour value read only in applyTheme. Assigning it does not re-theme the view, so it
     * has to be set before a theme pass.
     */
    public int textColor;

    public final int getSubjectId() {
        return this.subjectId;
    }

    public SubjectItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_subject_item, this);

        ViewInjector.inject(this, this);
        setId(R.id.height);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        this.getThemePlugin().applyResource(this.titleView, R.color.text_b);
        // This comes after the themed resource so that the caller's colour is the one that
        // remains.
        this.getThemePlugin().applyTextColorValue(this.titleView, this.textColor);
    }
}
