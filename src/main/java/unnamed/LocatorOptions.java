package unnamed;

/**
 * How a locator looks for a fix: give up after timeout ms; which sources it may use.
 */
public class LocatorOptions {
    public final long timeout;
    public final boolean gps;
    public final boolean passive;
    public final boolean network;

    LocatorOptions(long timeout, boolean gps, boolean passive, boolean network) {
        this.timeout = timeout;
        this.gps = gps;
        this.passive = passive;
        this.network = network;
    }

    public static LocatorOptions create(long timeout, boolean gps, boolean passive, boolean network) {
        return new LocatorOptions(timeout, gps, passive, network);
    }
}
