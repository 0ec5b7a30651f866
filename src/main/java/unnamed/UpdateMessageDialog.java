/*
 * Shows a progress dialog whose message can be replaced by an "update.dialog.message" broadcast
 * that carries a "message" extra. Cancelling it marks the feedback submission as cancelled.
 */
package unnamed;

import android.content.Intent;

import com.vallenix.android.common.ui.ProgressView;
import com.vallenix.android.s.feedback.activity.FeedbackSubmitActivity;

public class UpdateMessageDialog extends ProgressDialogFragment {

    @Override
    public final BroadcastConfig createBroadcastConfig() {
        return new BroadcastConfig().add("update.dialog.message", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        // Other actions go to the base handler. This one needs the dialog to exist, because its
        // progress view is looked up there.
        if (intent.getAction().equals("update.dialog.message")) {
            String msg = new BroadcastIntent(intent).getBundle().getString("message");
            ((ProgressView)getDialog().findViewById(R.id.feedback_submit_progress_view)).setMessage(msg);
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected final String getMessage() {
        return getResources().getString(R.string.please_wait);
    }

    @Override
    protected final void onCancelled() {
        super.onCancelled();
        // The flag is set after the base cancel handling.
        FeedbackSubmitActivity.setSubmitCancelled(true);
    }
}
