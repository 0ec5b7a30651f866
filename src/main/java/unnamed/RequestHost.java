package unnamed;

/**
 * What a call may report to while it runs: a screen (FbActivity), whose loading dialog it shows.
 * A call given a null host runs without one.
 */
public interface RequestHost {
}
