/*
 * A callback through which a keypoint tree row asks its screen for label text and extra-mark
 * visibility, and reports tab taps by keypoint id.
 */
package unnamed;

/** What a keypoint tree row asks of its screen: label text, the extra mark, and its two tabs. */
public interface KeypointActionListener {
    /** Fills the %s of the giant-only and choice-only labels. */
    Object getLabelArgument();

    boolean isExtraVisible();

    void onFirstTabClick(int keypointId);

    void onSecondTabClick(int keypointId);
}
