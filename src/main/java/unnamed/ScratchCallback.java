/*
 * A base class, not an interface, so a page overrides only the steps it handles and the rest stay
 * no-ops; getComment returns null until it is overridden.
 */
package unnamed;

/**
 * What the scratch paper's users ask of their page: ScratchBar's undo, previous and next steps,
 * and the image preview's comment. Each does nothing unless a page overrides it.
 */
public abstract class ScratchCallback {
    public void onUndo() {
    }

    public void onPrev() {
    }

    public void onNext() {
    }

    /** The teacher's comment whose scratches go over the images shown; none by default. */
    public com.vallenix.android.s.homework.Comment getComment() {
        return null;
    }
}
