/*
 * Plain holder that pairs a pager position with a question index; both default to 0.
 */
package unnamed;

/** One page of a solution screen: its position in the pager and the index of its question. */
public class SolutionItem {
    public int position;
    public int index;
}
