/*
 * A leader board section holding one board item between two dividers, inflated into a vertical
 * layout and bound by id. hideExtras collapses the board and both dividers with GONE. applyTheme
 * colours the two dividers, which are looked up by id rather than held as fields.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.ui.practice.TopicLeaderBoardAdapterItem;

public final class TopicLeaderBoardView extends FbLinearLayout {

    @ViewId(id = R.id.board)
    public TopicLeaderBoardAdapterItem leaderBoardItem;

    public TopicLeaderBoardView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_topic_leader_board, this);
        ViewInjector.inject(this, this);
    }

    public final void hideExtras() {
        // This class offers no call that shows these views again once they are hidden.
        findViewById(R.id.user_divider).setVisibility(View.GONE);
        this.leaderBoardItem.setVisibility(View.GONE);
        findViewById(R.id.board_divider).setVisibility(View.GONE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The dividers are looked up among this view's children by id on each theme pass.
        this.getThemePlugin().applyChildBackground(this, R.id.user_divider, R.color.divider_delta_only);
        this.getThemePlugin().applyChildBackground(this, R.id.board_divider, R.color.divider_delta_only);
    }
}
