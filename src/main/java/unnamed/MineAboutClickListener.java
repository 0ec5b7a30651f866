/*
 * Starts the about screen from the clicked view's context; the activity is named by a class string
 * in that context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The about entry opens the about screen. */
final class MineAboutClickListener implements View.OnClickListener {
    MineAboutClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.misc.AboutActivity"));
    }
}
