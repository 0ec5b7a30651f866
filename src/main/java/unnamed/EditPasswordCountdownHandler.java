/*
 * Runs on the main looper so it can update the activity's button, and each message it handles
 * schedules the next one.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.vallenix.android.s.activity.misc.EditPasswordActivity;

/**
 * The tick of EditPasswordActivity's countdown: shows the seconds left on the send button, then
 * counts one down and comes back a second later until none are left.
 */
public final class EditPasswordCountdownHandler extends Handler {
    private final CountdownTicker ticker;

    public EditPasswordCountdownHandler(CountdownTicker ticker) {
        super(Looper.getMainLooper());
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        // Only message 1 is a tick; the first one has to be sent by the caller to start the
        // countdown.
        if (msg.what != 1) {
            return;
        }
        EditPasswordActivity activity = (EditPasswordActivity) ticker.owner;
        // A finishing activity stops the chain, because no further message is sent.
        if (activity.isFinishing()) {
            return;
        }
        // The button shows the count before it is lowered: starting at 3 shows 3, 2, 1, 0 one
        // second apart, then stops after showing 0.
        EditPasswordActivity.updateSendButton(activity, ticker.seconds);
        if (ticker.seconds > 0) {
            ticker.seconds--;
            sendEmptyMessageDelayed(1, 1000);
        }
    }
}
