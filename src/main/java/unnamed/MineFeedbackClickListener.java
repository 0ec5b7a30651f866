/*
 * Starts the feedback list screen from the clicked view's context, naming its activity by class
 * string within that context's package.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The feedback entry opens my feedback. */
final class MineFeedbackClickListener implements View.OnClickListener {
    MineFeedbackClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.feedback.activity.FeedbackListActivity"));
    }
}
