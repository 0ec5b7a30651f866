package unnamed;

/**
 * The options of a RegionLocator; see LocatorOptions.
 */
public class LocateOptions extends LocatorOptions {
    LocateOptions(long timeout, boolean gps, boolean passive, boolean network) {
        super(timeout, gps, passive, network);
    }
}
