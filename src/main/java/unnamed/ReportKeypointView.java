/*
 * Renders one keypoint as a horizontal row: a name with an optional badge, old and current
 * capacity bars, two arrow icons and two dividers. The style string given to the constructor
 * decides, ignoring case, whether the dialog look is used. Dialog gets larger text, extra bar
 * spacing and padding here, and its own text and divider colors in applyTheme; any other value
 * gets the footer colors. bindReport fills the row from one keypoint report plus the caller's
 * position flags.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.report.CapacityProgress;
import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;

public final class ReportKeypointView extends FbLinearLayout {
    @ViewId(value = R.id.container)
    private LinearLayout container;
    @ViewId(value = R.id.left_icon)
    private ImageView leftIcon;
    @ViewId(value = R.id.left_divider)
    private View leftDivider;
    @ViewId(value = R.id.right_divider)
    private View rightDivider;
    @ViewId(value = R.id.right_icon)
    private ImageView rightIcon;
    @ViewId(value = R.id.name_text)
    private TextView nameText;
    @ViewId(value = R.id.old_capacity_bar)
    CapacityProgress oldCapacityBar;
    @ViewId(value = R.id.capacity_progress)
    private CapacityProgress capacityBar;
    /**
     * Defaults to footer, but the constructor overwrites it with its argument; a null style
     * behaves like any non-dialog value.
     */
    private String style = "footer";

    public ReportKeypointView(Context context, String style) {
        super(context);
        this.style = style;
        if ("dialog".equalsIgnoreCase(this.style)) {
            // The size is in dip units, so the text scales with screen density.
            nameText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 15.0F);
            oldCapacityBar.setSpacing(Dimens.spacing);
            capacityBar.setSpacing(Dimens.spacing);
            container.setPadding(0, Dimens.padding, 0, Dimens.bottomPadding);
        }
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attributeSet) {
        super.init(context, layoutInflater, attributeSet);
        setOrientation(HORIZONTAL);
        layoutInflater.inflate(R.layout.view_keypoint_capacity, this);
        ViewInjector.inject(this, this);
    }

    public final void bindReport(ExerciseKeypointReport keypointReport, boolean isFirst, boolean isLeftDividerVisible, boolean isRightDividerVisible) {
        // Level 0 for the first row and 1 for every other, applied to both arrow icons.
        int n2 = isFirst ? 0 : 1;
        ExamTextHelper.setTextWithBadge(this.getContext(), this.nameText, keypointReport.getName(), keypointReport.isOptional());
        this.oldCapacityBar.setCapacity(keypointReport.getOldCapacity());
        this.capacityBar.setCapacity(keypointReport.getCapacity());
        this.leftIcon.setImageLevel(n2);
        this.rightIcon.setImageLevel(n2);
        // 0 and 4 are View.VISIBLE and View.INVISIBLE, so a hidden divider keeps its space and the
        // row does not shift.
        this.leftDivider.setVisibility(isLeftDividerVisible ? 0 : 4);
        this.rightDivider.setVisibility(isRightDividerVisible ? 0 : 4);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        if ("dialog".equalsIgnoreCase(this.style)) {
            this.getThemePlugin().setTextColor(this.nameText, R.color.text_gray9);
            this.getThemePlugin().setBackgroundColor(this.leftDivider, R.color.divider_2);
            this.getThemePlugin().setBackgroundColor(this.rightDivider, R.color.divider_2);
        } else {
            this.getThemePlugin().setTextColor(this.nameText, R.color.text_gray5);
            this.getThemePlugin().setBackgroundColor(this.leftDivider, R.color.divider);
            this.getThemePlugin().setBackgroundColor(this.rightDivider, R.color.divider);
        }
        // Both styles use the same arrow images.
        this.getThemePlugin().setImageResource(this.leftIcon, R.drawable.arrow_left_red);
        this.getThemePlugin().setImageResource(this.rightIcon, R.drawable.arrow_right_small_dark_blue);
    }
}
