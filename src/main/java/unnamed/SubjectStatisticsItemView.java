/*
 * The row view for one subject's statistics: a checkable subject name plus answer count and
 * accuracy text. SubjectStatisticsAdapter fills it directly through the package-private fields,
 * and a theme change sets the text colors and the check mark drawable.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

public final class SubjectStatisticsItemView extends FbLinearLayout {
    @ViewId(id = R.id.subjectName)
    CheckedTextView subjectName;
    @ViewId(id = R.id.answerCount)
    TextView answerCountText;
    @ViewId(id = R.id.accuracy)
    TextView accuracyText;

    public SubjectStatisticsItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        layoutInflater.inflate(R.layout.view_subject_statistics_item, this);
        ViewInjector.inject(this, this);
        // Each row gives itself the same fixed id after inflation, the value the adapter returns
        // from getLayoutId.
        setId(R.id.subject_statistics_item);
    }

    /**
     * Returns whatever name was last bound into the view, read back from its text.
     */
    public final String getCourseName() {
        return subjectName.getText().toString();
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        getThemePlugin().setTextColor(subjectName, R.color.text_exercise_group_item).setTextColor(answerCountText, R.color.text_h2)
                .setTextColor(accuracyText, R.color.text_h2).setCheckMarkResource(subjectName, R.drawable.exercise_group_subject_check_btn);
    }
}
