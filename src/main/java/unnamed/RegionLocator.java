/*
 * start takes one snapshot of the last known fix and posts it at once. It then posts a timeout
 * that sets stopped and reports failure unless located is true by then.
 */
package unnamed;

import android.location.Location;
import android.os.Handler;
import android.os.Looper;

/**
 * The device's location service for a region: reports the last known position of Android's
 * LocationManager (see Locator.lastKnown) to listener.onLocationChanged; when none is known or no
 * region was located once the timeout has passed, it reports that locating failed.
 */
public class RegionLocator {
    public RegionLocatorListener listener;
    public volatile boolean stopped;
    public boolean located;
    public int retryCount;

    public void start(LocatorOptions options, Looper looper) {
        final Location fix = Locator.lastKnown();
        stopped = false;
        Handler handler = new Handler(looper);
        if (fix != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The fix is reported on the given looper, with whatever retryCount holds when
                    // this runs.
                    listener.onLocationChanged(fix.getLatitude(), fix.getLongitude(), retryCount);
                }
            });
        }
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                // located is read only when the timeout fires; with a null fix and located still
                // false, failure is reported after options.timeout ms.
                if (!located) {
                    listener.onLocationFailed();
                }
            }
        }, options.timeout);
    }
}
