/*
 * Hands a tap on the solar entry to the fragment's launchSolar, which decides how to open it.
 */
package unnamed;

import android.view.View;

/** The solar entry opens the solar app, or its download page. */
final class DiscoverySolarClickListener implements View.OnClickListener {
    private final DiscoveryFragment fragment;

    DiscoverySolarClickListener(DiscoveryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        fragment.launchSolar();
    }
}
