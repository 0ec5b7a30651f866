package unnamed;

import android.view.View;

/** The tutor entry opens the tutor app, or its download. */
final class DiscoveryFragment$7 implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    DiscoveryFragment$7(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchTutor();
    }
}
