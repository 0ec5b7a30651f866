/*
 * Carries the settings that a locator search reads; only the timeout is kept.
 */
package unnamed;

/**
 * How a locator looks for a fix: give up after timeout ms.
 */
public class LocatorOptions {
    public final long timeout;

    LocatorOptions(long timeout) {
        this.timeout = timeout;
    }

    /** gps, passive, network: the sources the caller allows (the locators read all three). */
    public static LocatorOptions create(long timeout, boolean gps, boolean passive, boolean network) {
        // The three source flags are not stored, so options built with different flags behave the
        // same.
        return new LocatorOptions(timeout);
    }
}
