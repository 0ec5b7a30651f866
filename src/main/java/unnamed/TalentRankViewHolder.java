/*
 * Holds the views of one talent-rank row; ViewInjector fills each field from its ViewId, and the
 * row view keeps the holder as its tag.
 */
package unnamed;

import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;

final class TalentRankViewHolder
        implements ViewHolder2 {
    @ViewId(id = R.id.talent_rank_index)
    TextView rankIndexView;
    @ViewId(id = R.id.talent_rank_avatar)
    AsyncRoundImageView avatarView;
    @ViewId(id = R.id.talent_rank_nickname)
    TextView nicknameView;
    @ViewId(id = R.id.talent_rank_school)
    TextView schoolView;
    @ViewId(id = R.id.talent_rank_answer_count)
    TextView answerCountView;
    @ViewId(id = R.id.talent_rank_score)
    TextView scoreView;
}
