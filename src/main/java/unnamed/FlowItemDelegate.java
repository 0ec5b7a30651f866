/*
 * Callback that receives the item behind a tapped FlowTagLayout tag.
 */
package unnamed;

/** Told which item of a FlowTagLayout was tapped. */
public interface FlowItemDelegate<T> {
    void onItemClick(T item);
}
