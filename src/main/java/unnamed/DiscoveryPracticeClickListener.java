/*
 * Starts the lock-screen setting screen by its class name, using the context of the view that was
 * tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The practice entry opens the lock-screen practice setting. */
final class DiscoveryPracticeClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.lockscreen.LockScreenSettingActivity"));
    }
}
