/*
 * One row of up to three tappable cells, each with an icon and a label, with two dividers between
 * them. initView gathers the injected views into arrays indexed by column and gives every cell the
 * same click handler. bindGroups fills the cells from the left and stores each tuple as its cell's
 * tag, which the handler passes to the delegate. Each icon resource id is also kept as the icon's
 * tag, so applyTheme can load it again.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.paper.PaperGroup;

import java.util.List;

public final class PaperGroupRow extends FbLinearLayout {

    /** 每行的列数 */
    public static int groupSize = 3;
    /**
     * These arrays are indexed by column and built in initView; until then they are null.
     */
    private View[] cells;
    private TextView[] labels;
    private ImageView[] icons;
    private View[] dividers;
    GroupSelectListener delegate;
    /** 第一列 */
    @InjectView(R.id.group_tuple0)
    private View firstCell;
    /** 第二列 */
    @InjectView(R.id.group_tuple1)
    private View secondCell;
    /** 第三列 */
    @InjectView(R.id.group_tuple2)
    private View thirdCell;
    @InjectView(R.id.group_icon0)
    private ImageView firstIcon;
    @InjectView(R.id.group_icon1)
    private ImageView secondIcon;
    @InjectView(R.id.group_icon2)
    private ImageView thirdIcon;
    @InjectView(R.id.group_label0)
    private TextView firstLabel;
    @InjectView(R.id.group_label1)
    private TextView secondLabel;
    @InjectView(R.id.group_label2)
    private TextView thirdLabel;
    @InjectView(R.id.divider0)
    private View firstDivider;
    @InjectView(R.id.divider1)
    private View secondDivider;

    public PaperGroupRow(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context2, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context2, inflater, attrs);
        inflater.inflate(R.layout.paper_group_list_item, this, true);
        ViewInjector.inject(this, this);
        // The order fixes the column index: cells[i], labels[i] and icons[i] belong together, and
        // dividers[k] is shown along with cell k+1.
        cells = new View[]{firstCell, secondCell, thirdCell};
        labels = new TextView[]{firstLabel, secondLabel, thirdLabel};
        icons = new ImageView[]{firstIcon, secondIcon, thirdIcon};
        dividers = new View[]{firstDivider, secondDivider};
        if (!ArrayUtils.isEmpty(cells))
            for (View cell : cells) {
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Taps do nothing until a delegate is set, and cells without a tuple tag
                        // ignore taps.
                        if (delegate == null) {
                            return;
                        }
                        Object tag = v.getTag();
                        if (tag == null || !(tag instanceof PaperGroup.GroupTuple)) {
                            return;
                        }
                        PaperGroup.GroupTuple groupTuple = (PaperGroup.GroupTuple) tag;
                        delegate.onGroupSelect(groupTuple);
                    }
                });
            }
    }

    public final void bindGroups(List<PaperGroup.GroupTuple> groups) {
        // Rejects an empty list, more groups than groupSize, or a row without cells, and changes
        // nothing in those cases. Cells beyond groups.size() keep whatever visibility they already
        // had.
        if (CollectionUtils.isEmpty(groups) || groups.size() > groupSize
                || ArrayUtils.isEmpty(cells)) {
            return;
        }
        for (int i = 0; i < groups.size(); i++) {
            PaperGroup.GroupTuple group = groups.get(i);
            int iconId = PaperCatalog.getKeypointIconRes(group.getCourseId());
            // Combination tuples named "理综" or "文综" get their own icon in place of the course
            // icon; other combination names keep the course icon.
            if (group.isTypeCombination()) {
                if ("理综".equals(group.getName())) {
                    iconId = R.drawable.icon_group_lizong;
                } else if ("文综".equals(group.getName())) {
                    iconId = R.drawable.icon_group_wenzong;
                }
            }
            cells[i].setTag(group);
            cells[i].setVisibility(View.VISIBLE);
            labels[i].setText(group.getName());
            getThemePlugin().applyImageResource(icons[i], iconId);
            // Stored so that applyTheme can reload the same icon under a new theme.
            icons[i].setTag(iconId);
            // Cell i shows the divider on its left, dividers[i-1]: two groups show only
            // dividers[0], and three groups show both.
            if (i - 1 >= 0 && i - 1 < dividers.length) {
                dividers[i - 1].setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The arrays are null until initView runs, so each loop is guarded.
        if (cells != null) {
            for (View cell : cells) {
                getThemePlugin().applyBackgroundDrawable(cell, R.drawable.group_tuple);
            }
        }
        if (icons != null) {
            for (ImageView icon : icons) {
                Integer resId = (Integer) icon.getTag();
                // An icon with no stored id is given resource 0.
                getThemePlugin().applyImageResource(icon, resId == null ? 0 : resId);
            }
        }
        if (labels != null) {
            for (TextView label : labels) {
                getThemePlugin().applyTextColor(label, R.color.text_h2);
            }
        }
        if (dividers != null) {
            for (View divider : dividers) {
                getThemePlugin().applyBackgroundColor(divider, R.color.divider_b2);
            }
        }
    }

    final void setDelegate(GroupSelectListener delegate) {
        this.delegate = delegate;
    }
}
