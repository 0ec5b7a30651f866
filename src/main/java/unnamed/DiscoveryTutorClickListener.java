/*
 * Hands a tap on the tutor entry to the fragment's launchTutor, which decides how to open it.
 */
package unnamed;

import android.view.View;

/** The tutor entry opens the tutor app, or its download. */
final class DiscoveryTutorClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    DiscoveryTutorClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchTutor();
    }
}
