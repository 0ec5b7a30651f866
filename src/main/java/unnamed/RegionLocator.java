package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for the device's location service: this build reads no position, so once the timeout
 * has passed it reports that locating failed. A real location source would call
 * listener.onLocationChanged with each fix.
 */
public class RegionLocator {
    public RegionLocatorListener listener;
    public volatile boolean stopped;
    public boolean located;
    public int retryCount;

    public void start(LocatorOptions options, Looper looper) {
        stopped = false;
        new Handler(looper).postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                listener.onLocationFailed();
            }
        }, options.timeout);
    }
}
