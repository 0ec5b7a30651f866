/*
 * A single callback for taps on the difficulty item.
 */
package unnamed;

/** Told when a report's difficulty item is tapped. */
public interface DifficultyListener {
    void onDifficultyClick();
}
