package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The leaderboard entry opens the leaderboards. */
final class DiscoveryFragment$4 implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    DiscoveryFragment$4(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.discovery.LeaderBoardActivity"));
    }
}
