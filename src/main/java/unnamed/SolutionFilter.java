/*
 * Constructed with two flags; it holds no state and has no methods.
 */
package unnamed;

/** What a solution page would show besides the question and its solution; the pages here read none of it. */
public class SolutionFilter {
    public SolutionFilter(boolean noteEnabled, boolean commentEnabled) {
    }
}
