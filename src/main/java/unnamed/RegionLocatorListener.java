/*
 * RegionLocator calls both methods on the looper passed to start.
 */
package unnamed;

/**
 * What a RegionLocator reports: a fix (with the number of tries it took) or none in time.
 */
public interface RegionLocatorListener {
    void onLocationChanged(double latitude, double longitude, int retryCount);

    void onLocationFailed();
}
