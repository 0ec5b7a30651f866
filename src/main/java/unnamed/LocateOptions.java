/*
 * The timeout goes straight to LocatorOptions, and the package-private constructor limits creation
 * to this package.
 */
package unnamed;

/**
 * The options of a RegionLocator; see LocatorOptions.
 */
public class LocateOptions extends LocatorOptions {
    LocateOptions(long timeout) {
        super(timeout);
    }
}
