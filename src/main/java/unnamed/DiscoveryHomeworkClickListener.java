/*
 * Starts the homework group list by its class name, using the context of the view that was tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The homework entry opens the homework groups. */
final class DiscoveryHomeworkClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.homework.HomeworkGroupListActivity"));
    }
}
