package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the device's location service: this build reads no position, so a search starts
 * (onLocationReset) and, once the timeout has passed without a fix, fails (onGpsFail). A real
 * location source would call listener.onLocationResult with each fix.
 */
public class Locator {
    public LocatorListener listener;
    public volatile boolean stopped;
    public boolean destroyed;
    public boolean resultReceived;
    /** The best source of a fix used so far (see LocatorListener). */
    public int bestSource;

    public void start(LocatorOptions options, Looper looper) {
        stopped = false;
        listener.onLocationReset();
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                listener.onGpsFail();
            }
        }, options.timeout);
    }
}
