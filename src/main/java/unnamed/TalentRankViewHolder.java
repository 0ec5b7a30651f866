package unnamed;

import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;

final class TalentRankViewHolder
        implements ViewHolder2 {
    @ViewId(id = 2131427420)
    TextView rankIndexView;
    @ViewId(id = 2131427416)
    AsyncRoundImageView avatarView;
    @ViewId(id = 2131427424)
    TextView nicknameView;
    @ViewId(id = 2131427421)
    TextView schoolView;
    @ViewId(id = 2131427422)
    TextView answerCountView;
    @ViewId(id = 2131427425)
    TextView scoreView;
}
