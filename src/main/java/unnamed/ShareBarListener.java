/*
 * Three methods a host implements; finish handles the back tap.
 */
package unnamed;

/** What a ShareBar asks of its host: whether sharing is allowed, and its back and share taps. */
public interface ShareBarListener {
    boolean isShareAllowed();

    void finish();

    void onShare();
}
