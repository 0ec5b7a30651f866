package unnamed;

import android.view.View;

/** The solar entry opens the solar app, or its download page. */
final class DiscoveryFragment$8 implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    DiscoveryFragment$8(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchSolar();
    }
}
