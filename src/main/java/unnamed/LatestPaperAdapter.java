/*
 * Feeds the latest-papers list: each item wraps a Paper and is drawn by a LatestPaperItemView
 * created with the section's context. Binding sets the formatted title and the course name, and
 * relabels the course for combination papers.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.ui.paper.PaperLatestSectionView;

public final class LatestPaperAdapter extends BaseListAdapter<ItemWrapper<Paper>> {
    final PaperLatestSectionView section;

    public LatestPaperAdapter(PaperLatestSectionView section, Context context) {
        super(context);
        this.section = section;
    }

    @Override
    protected final int getItemViewId() {
        return R.id.latest_paper_item;
    }

    @Override
    protected final View createItemView(LayoutInflater inflater, ViewGroup parent) {
        return new LatestPaperItemView(section.getContext());
    }

    @Override
    protected final void bindItemView(int position, View view) {
        LatestPaperItemView itemView = (LatestPaperItemView) view;
        Paper paper = (Paper) ((ItemWrapper) getItem(position)).data;
        itemView.nameView.setText(PaperCatalog.formatTitleLines(paper.getName()));
        // Course data is made ready before the lookup by id; getCourse is expected to find the
        // paper's course, because its name is read without a null check.
        CourseManager2.ensureLoaded();
        String course = CourseManager2.getCourse(paper.getCourseId()).getName();
        // For combination papers, a "物理" course shows as "理综" and "历史" shows as "文综"; any other
        // name is kept as it is.
        if (paper.isTypeCombination()) {
            if ("物理".equals(course)) {
                course = "理综";
            } else if ("历史".equals(course)) {
                course = "文综";
            }
        }
        itemView.courseView.setText(course);
    }
}
