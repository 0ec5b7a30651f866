package unnamed;

/** Told when a node of a keypoint tree is expanded or collapsed; nothing by default. */
public abstract class TreeAdapterListener {
    public void onNodeToggled(int id, boolean expanded) {
    }
}
