/*
 * Binds one user score entry to a row holding a circular proportion view, labeled with the entry's
 * position in its group, and a score text. Entries without a usable estimate show an empty circle
 * in the unanswered color. Scored entries show their share of the full score, and a zero result is
 * drawn as a full circle in the wrong color.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.s.estimate.EstimateHelper;
import com.vallenix.android.s.ui.report.ProportionCircleView;

public final class EstimateScoreItemView extends BaseItemView<EstimateHelper.UserScoreInfo> {

    @ViewId(id = R.id.proportion_view)  private ProportionCircleView proportionView;
    @ViewId(id = R.id.score_text)       private TextView scoreText;

    public EstimateScoreItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.initView(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.view_estimate_score_item, this);
        ViewInjector.inject(this, this);
    }

    @Override
    public final void bindView(ItemList<EstimateHelper.UserScoreInfo> itemList, int position) {
        EstimateHelper.UserScoreInfo userScoreInfo = itemList.getItem(position);
        int groupIndex = itemList.getIndex(position);

        // The label is 1-based, so group index 0 shows "1".
        proportionView.setText(String.valueOf(groupIndex + 1));
        // When the entry is counted but its estimate is invalid, the text reads 未作答; when it is
        // not counted, the text reads 选做题.
        if (!userScoreInfo.isCounted() || !userScoreInfo.isEstimateResultValid()) {
            proportionView.setPaintColor(ThemeResources.getThemeColor(getContext(), R.color.text_proportion_unanswered));            proportionView.setPercent(0);
            getThemePlugin().setTextColor(proportionView, R.color.text_proportion_label);
            scoreText.setText(userScoreInfo.isCounted() ? "未作答" : "选做题");
        } else {
            double estimateResult = Double.valueOf(userScoreInfo.getEstimateResult());
            // This is the rounded percent of the full score. For example, an estimate of 7.5 out
            // of 10 gives 75, and 0.4 out of 10 gives 4.
            int percent = Math.round((float) (100 * estimateResult / userScoreInfo.getScore()));
            // A zero result still fills the whole circle, in the wrong color, so it looks
            // different from an unanswered entry.
            if (percent == 0) {
                proportionView.setPercent(100);
                proportionView.setPaintColor(ThemeResources.getThemeColor(getContext(), R.color.text_proportion_wrong));
            } else {
                proportionView.setPercent(percent);
                proportionView.setPaintColor(ThemeResources.getThemeColor(getContext(), R.color.text_proportion_correct));
            }
            // The label turns white only at 0 or 100, where the circle is filled all the way
            // behind it.
            if (0 == percent || 100 == percent) {
                getThemePlugin().setTextColor(proportionView, R.color.text_white);
            } else {
                getThemePlugin().setTextColor(proportionView, R.color.text_proportion_label);
            }
            scoreText.setText(ScoreFormatter.format(estimateResult) + "分");
        }
    }
}
