/*
 * A row in the paper list showing the paper name and an info line. The info line always starts
 * with the difficulty, and a practice status is appended only when the user meta is a
 * PaperUserMeta; any other value, including null, leaves just the difficulty.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.s.data.paper.Paper;
import com.vallenix.android.s.data.paper.PaperUserMeta;

public final class PaperItemView extends FbRelativeLayout {

    private static final int paddingH = ResourceConfig.horizontalPadding;
    private static final int paddingV = ResourceConfig.verticalPadding;
    @InjectView(R.id.name)
    public TextView nameView;
    @InjectView(R.id.info)
    public TextView infoView;

    public PaperItemView(Context context) {
        super(context);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.item_paper, this, true);
        setPadding(paddingH, paddingV, paddingH, paddingV);
        ViewInjector.inject(this, this);
    }

    public final void bind(Paper paper, Object userMeta) {
        nameView.setText(paper.getName());
        infoView.setText(buildInfoText(paper, userMeta));
    }

    public final String buildInfoText(Paper paper, Object userMeta) {
        StringBuilder second = new StringBuilder(getContext().getString(R.string.format_difficulty, paper.getDifficulty()));
        if (userMeta != null && userMeta instanceof PaperUserMeta) {
            PaperUserMeta meta = (PaperUserMeta) userMeta;
            int shadowPractice = meta.getExerciseCount();
            // A finished paper takes precedence: a non-zero last exercise id shows the finished
            // label whatever the count is. Otherwise a count of 0 adds nothing, and a count of,
            // say, 3 adds the practice-count text formatted with 3.
            boolean isFinished = meta.getLastExerciseId() != 0;
            String lastPractice = isFinished
                    ? getContext().getString(R.string.label_finished)
                    : shadowPractice == 0
                    ? ""
                    : getContext().getString(R.string.format_shadow_practice, shadowPractice);
            second.append(lastPractice);
        }
        return second.toString();
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyTextColor(infoView, R.color.text_su);
    }
}
