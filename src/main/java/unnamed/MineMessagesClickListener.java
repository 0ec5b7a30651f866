/*
 * Starts the user messages screen from the clicked view's context, naming its activity by class
 * string in that package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The messages entry opens my messages. */
final class MineMessagesClickListener implements View.OnClickListener {
    MineMessagesClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.misc.UserMessageActivity"));
    }
}
