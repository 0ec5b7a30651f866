/*
 * Drives the code login countdown with message 1. Each tick shows the current seconds on the
 * get-code button, and while seconds are above 0 it counts one down and queues the next tick a
 * second later. Starting at 3, the button shows 3, 2, 1 and 0, then the ticks stop.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * The tick of the code login page's countdown (message 1): shows the seconds left on the
 * get-code button, then counts one down and comes back a second later until none are left.
 */
final class CountdownHandler extends Handler {
    private final CountdownTicker ticker;

    CountdownHandler(CountdownTicker ticker) {
        // Ticks are handled on the main looper, where the button is updated.
        super(Looper.getMainLooper());
        this.ticker = ticker;
    }

    @Override
    public void handleMessage(Message msg) {
        CodeLoginFragment fragment = (CodeLoginFragment) ticker.owner;
        // Other messages, and ticks after the page has left its activity, are dropped, and then no
        // next tick is queued.
        if (msg.what != 1 || fragment.getActivity() == null) {
            return;
        }
        fragment.updateCodeButton(ticker.seconds);
        // At 0 the value is shown but not counted down, so the countdown stops there.
        if (ticker.seconds > 0) {
            ticker.seconds--;
            sendEmptyMessageDelayed(1, 1000);
        }
    }
}
