/*
 * School variant of the leaderboard header, with its own layout and an in-background block holding
 * rank, score and top-school texts. It fills those texts alongside the base header's texts and
 * themes the header with school colours.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;

public final class LeaderboardSchoolHeaderView extends LeaderboardHeaderView {
    @ViewId(R.id.header_in_bg)
    private View headerInBg;
    @ViewId(R.id.rank)
    private TextView rankText;
    @ViewId(R.id.score)
    private TextView scoreText;
    @ViewId(R.id.top_school)
    private TextView topSchoolText;

    public LeaderboardSchoolHeaderView(Context context) {
        super(context);
    }

    public final View getHeaderInBg() {
        return headerInBg;
    }

    public final TextView getTopSchool() {
        return topSchoolText;
    }

    @Override
    public final void setRanks(BaseRanks rankEntry, String description) {
        super.setRanks(rankEntry, description);

        // This uses the same visibility guard as the base class: the rank and score texts change
        // only while the in-background block is visible, so one call can update both blocks.
        if (headerInBg.getVisibility() == View.VISIBLE) {
            rankText.setText(formatRanks(rankEntry));
            scoreText.setText(formatDescription(description));
        }
    }

    @Override
    protected final int getHeaderLayoutId() {
        return R.layout.view_leaderboard_school_header;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().setBackgroundColor(headerContainer, R.color.header_school_rank_bg);
        getThemePlugin().setTextColor(timeText, R.color.header_school_rank_text);
        getThemePlugin().setTextColor(subtitleText, R.color.header_school_rank_text);
        getThemePlugin().setChildBackground(this, R.id.top_school_container, R.drawable.card_bg);

        // The image mask is applied only when ranks, which setRanks sets, has a non-empty image
        // id; theming before any setRanks call skips it.
        if (this.ranks != null && StringUtils.isNotEmpty(this.ranks.getImageId())) {
            getThemePlugin().applyImageMask(headerContainer);
        }
    }
}
