/*
 * Reports the device's last known position once per call to start, with no live location updates.
 * start reads the best last-known fix right away and resets the listener. It then posts the fix,
 * with its source rank, to the given looper's thread. It also schedules a timeout that marks the
 * search stopped and reports failure unless a result has been recorded by then. PROVIDERS serves
 * twice: its reverse order is the lookup order, and an entry's index gives the rank.
 */
package unnamed;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import com.vallenix.android.uni.UniApplication;

import java.util.Arrays;

/**
 * The device's location service: a search starts (onLocationReset) and reads the last known
 * position of Android's LocationManager (gps, else network, else passive), which it reports
 * (onLocationResult). When none is known or no result arrived once the timeout has passed, it
 * fails (onGpsFail).
 */
public class Locator {
    /** The providers by the rank of a fix (see LocatorListener): passive 2, network 3, gps 4. */
    static final String[] PROVIDERS = {LocationManager.PASSIVE_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.GPS_PROVIDER};
    /**
     * Receives every report; it must be set before start, which calls it at once.
     */
    public LocatorListener listener;
    /**
     * Volatile because the timeout runnable sets it on the looper's thread, while other threads
     * may read it.
     */
    public volatile boolean stopped;
    public boolean destroyed;
    /**
     * Only read here, by the timeout; start never sets it.
     */
    public boolean resultReceived;
    /** The best source of a fix used so far (see LocatorListener). */
    public int bestSource;

    public void start(LocatorOptions options, Looper looper) {
        // Read before the reset, so a missing location permission throws here, before the listener
        // hears anything.
        final Location fix = lastKnown();
        stopped = false;
        listener.onLocationReset();
        Handler handler = new Handler(looper);
        if (fix != null) {
            handler.post(new Runnable() {
                @Override
                public void run() {
                    // The rank is 2 plus the provider's index: "gps" is at index 2, giving 4. A
                    // provider not in PROVIDERS has index -1, giving 1.
                    listener.onLocationResult(fix.getLatitude(), fix.getLongitude(),
                            2 + Arrays.asList(PROVIDERS).indexOf(fix.getProvider()));
                }
            });
        }
        // Posted even when a fix was posted too, so every start ends with this timeout running
        // once.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopped = true;
                // onGpsFail is skipped only when resultReceived is already true when the timeout
                // fires.
                if (!resultReceived) {
                    listener.onGpsFail();
                }
            }
        }, options.timeout);
    }

    /** The last known position of the best provider, or null; without the permission it throws SecurityException. */
    static Location lastKnown() {
        LocationManager manager = (LocationManager) UniApplication.getInstance().getSystemService(Context.LOCATION_SERVICE);
        // Walks the array from its end, so gps is tried first, then network, then passive; the
        // first non-null fix wins.
        for (int i = PROVIDERS.length - 1; i >= 0; i--) {
            Location fix = manager.getLastKnownLocation(PROVIDERS[i]);
            if (fix != null) {
                return fix;
            }
        }
        return null;
    }
}
