/*
 * Wraps an Intent for local broadcasts. Senders put their arguments in one Bundle under
 * EXTRA_BUNDLE, and receivers read it back through getBundle or getExtras.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

/**
 * An Intent for a local broadcast, with its arguments kept as one Bundle extra.
 */
public class BroadcastIntent {
    public static final String EXTRA_BUNDLE = "broadcast.bundle";
    protected final Intent intent;

    public BroadcastIntent(String action) {
        this.intent = new Intent(action);
    }

    public BroadcastIntent(Intent intent) {
        this.intent = intent;
    }

    public Intent getIntent() {
        return intent;
    }

    public void setArguments(Bundle bundle) {
        // A null bundle leaves any earlier arguments in place, and a second non-null bundle
        // replaces the first.
        if (bundle != null) {
            intent.putExtra(EXTRA_BUNDLE, bundle);
        }
    }

    /** The arguments; an empty bundle when none were set. */
    public Bundle getBundle() {
        Bundle bundle = intent.getBundleExtra(EXTRA_BUNDLE);
        // When no arguments were set, a new empty bundle is made on each call and never put in the
        // intent, so anything written into it does not reach receivers.
        return bundle == null ? new Bundle() : bundle;
    }

    public Bundle getExtras() {
        return getBundle();
    }
}
