/*
 * A list adapter that shows each paper estimate in a SectionCellView built in code. Each cell is
 * titled with the course and category, and shows either the estimated score or a prompt to start
 * estimating.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.estimate.data.PaperEstimate;

public final class PaperEstimateAdapter extends BaseListAdapter<PaperEstimate> {

    public PaperEstimateAdapter(Context context) {
        super(context);
    }

    @Override
    protected final int getLayoutId() {
        return 0;
    }

    @Override
    protected final View createView(LayoutInflater inflater, ViewGroup container) {
        return new SectionCellView(context);
    }

    @Override
    protected final void bindView(int position, View view) {
        PaperEstimate paperEstimate = getItem(position);
        SectionCellView cellView = (SectionCellView) view;

        // A null item leaves the reused cell exactly as it was.
        if (paperEstimate != null) {
            // The title uses full-width parentheses; for example, course "Math" with category "A"
            // gives "Math（A）".
            cellView.cell.setTitle(String.format("%s（%s）",
                    paperEstimate.getCourseName(), paperEstimate.getCategoryName()));

            // An estimated paper shows its formatted score followed by 分 in the achievement color;
            // otherwise the cell shows 开始估分 in green.
            if (paperEstimate.isEstimated()) {
                cellView.cell.setContent(String.format("%s分",
                        ScoreFormatter.format(paperEstimate.getScore())));
                cellView.getThemePlugin().setTextColor(cellView.cell.getContentView(), R.color.text_dialog_achievement);
            } else {
                cellView.cell.setContent("开始估分");
                cellView.getThemePlugin().setTextColor(cellView.cell.getContentView(), R.color.text_green);
            }
        }
    }

}
