/*
 * Callbacks a locator makes during a search, from reset to a fix, a message or a failure.
 */
package unnamed;

/**
 * What a Locator reports: a fix (how: 1 ip, 2 passive, 3 base station, 4 gps), a message, the
 * start of a search (reset), location turned off, no fix in time.
 */
public interface LocatorListener {
    /**
     * how ranks the fix's source; Locator gives 2 to 4 for a known provider and 1 for any other.
     */
    void onLocationResult(double lat, double lng, int how);

    void onLocationMessage(String message);

    void onLocationReset();

    void onGpsOff();

    void onGpsFail();
}
