/*
 * Callback from a solution bar to its host screen when share is tapped.
 */
package unnamed;

/** What a solution bar tells its screen. */
public interface SolutionBarDelegate {
    void onShareClicked();
}
