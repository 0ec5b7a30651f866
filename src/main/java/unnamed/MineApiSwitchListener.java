/*
 * Starts the API host switch screen on a long press, naming its activity by class string within
 * the context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** Off the online server, a long press on the avatar opens the API host switch. */
final class MineApiSwitchListener implements View.OnLongClickListener {
    MineApiSwitchListener(MineFragment fragment) {
    }

    @Override
    public boolean onLongClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.portal.ApiSwitchActivity"));
        // Returning true consumes the long press, so no ordinary click follows it.
        return true;
    }
}
