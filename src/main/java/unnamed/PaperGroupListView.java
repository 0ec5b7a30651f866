/*
 * Shows one paper group as a titled grid. bind writes the title with the paper count, reorders the
 * group's tuples, and splits them into PaperGroupRow children of groupSize cells each. All rows
 * share one listener, which opens the paper browser for the tapped tuple's course and type under
 * the group type that bind saved.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.paper.PaperGroup;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

public final class PaperGroupListView extends FbLinearLayout {

    private GroupSelectListener delegate = new GroupSelectListener() {
        @Override
        public void onGroupSelect(PaperGroup.GroupTuple group) {
            // groupType is read at tap time, so it holds the value from the most recent bind.
            BrowsePaperActivityBuilder.ofPaperChoice(
                    PaperGroupListView.this.getContext(),
                    groupType, group.getCourseId(), group.getTypeId())
                    .start();
        }
    };
    int groupType;
    /** 分类的标题 */
    @InjectView(R.id.group_title)
    private TextView titleView;
    /** 第一列分隔线 */
    @InjectView(R.id.divider)
    private View leftPanel;
    /** 第二列分隔线 */
    @InjectView(R.id.middle_divider)
    private View rightPanel;
    /** 行分隔线（最下方的那根） */
    @InjectView(R.id.group_bottom_divider)
    private View footerPanel;

    public PaperGroupListView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.initView(context, inflater, attrs);
        inflater.inflate(R.layout.paper_group_list_view, this, true);
        ViewInjector.inject(this, this);
        setBackgroundResource(R.color.group_frame);
        setOrientation(VERTICAL);
    }

    private static final Comparator<PaperGroup.GroupTuple> tupleComparator = new Comparator<PaperGroup.GroupTuple>() {

        @Override
        public int compare(PaperGroup.GroupTuple t0, PaperGroup.GroupTuple t1) {
            // Sorts by type in ascending order; because Collections.sort is stable, tuples with
            // equal types keep their relative order.
            return t0.getType() - t1.getType();
        }
    };

    public final void bind(PaperGroup group) {
        if (group == null) {
            return;
        }
        titleView.setText(String.format("%s（共%d份试卷）", group.getGroupName(),
                group.getPaperCount()));
        groupType = group.getGroupType();
        // The list returned by getTuples is changed in place: combination tuples are removed from
        // it and reinserted further down.
        List<PaperGroup.GroupTuple> groupTuples = group.getTuples();
        if (!CollectionUtils.isEmpty(groupTuples)) {
            // 将组合题型（理综、文综）取出
            // 组合题型单独排序
            List<PaperGroup.GroupTuple> combinationGroupTuples = new LinkedList<PaperGroup.GroupTuple>();
            // The removal goes through the iterator, so the scan can drop items without a
            // ConcurrentModificationException.
            for (Iterator<PaperGroup.GroupTuple> tupleIter = groupTuples.iterator(); tupleIter.hasNext(); ) {
                PaperGroup.GroupTuple tuple = tupleIter.next();
                if (tuple.isTypeCombination()) {
                    combinationGroupTuples.add(tuple);
                    tupleIter.remove();
                }
            }
            // groupTuples 需要先排序 再找位置添加组合科目
            Collections.sort(groupTuples, tupleComparator);
            // 如果存在组合题型
            if (!combinationGroupTuples.isEmpty()) {
                Collections.sort(combinationGroupTuples, tupleComparator);
                // 找从哪插入：在英语后面插入
                int insertPos = -1;
                // The scan stops at the first match, and with no match the combinations are
                // appended at the end. Example: sorted [A, 英语, B] with combinations [X, Y] becomes
                // [A, 英语, X, Y, B].
                for (int i = 0; i < groupTuples.size(); i++) {
                    PaperGroup.GroupTuple tuple = groupTuples.get(i);
                    if ("英语".equals(tuple.getName())) {
                        insertPos = i;
                        break;
                    }
                }
                if (insertPos < 0) {
                    groupTuples.addAll(combinationGroupTuples);
                } else {
                    groupTuples.addAll(insertPos + 1, combinationGroupTuples);
                }
            }
            // Example: 7 tuples with a group size of 3 give the sublists [0,3), [3,6) and [6,7),
            // so the last row gets one tuple.
            for (int i = 0; i < groupTuples.size(); i += PaperGroupRow.groupSize) {
                PaperGroupRow row = new PaperGroupRow(getContext());
                row.setDelegate(delegate);
                row.bindGroups(groupTuples.subList(i,
                        Math.min(i + PaperGroupRow.groupSize, groupTuples.size())));
                // Each row is inserted just before the current last child, so rows stay in order
                // above whichever child ends the layout.
                addView(row, getChildCount() - 1);
            }
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_heading);
        getThemePlugin().applyTextColor(titleView, R.color.text_ti_h1);
        getThemePlugin().applyBackgroundColor(titleView, R.color.bg_heading);
        getThemePlugin().applyBackgroundColor(leftPanel, R.color.divider_b1);
        getThemePlugin().applyBackgroundColor(footerPanel, R.color.divider_b1);
        getThemePlugin().applyBackgroundColor(rightPanel, R.color.divider_b2);
    }
}
