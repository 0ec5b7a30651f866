/*
 * Defers a solutions-loaded callback onto the delegate's queue, so the callback runs after the
 * current work rather than inside load.
 */
package unnamed;

/**
 * Brings a solution screen its solutions. The screens here hold theirs in their data source, so
 * loading hands them to the screen once it is up (posted, so the pages are built after the
 * screen's views).
 */
public class SolutionLoader {
    /**
     * Receives the course id that load was called with.
     */
    public interface Callback {
        void onSolutionsLoaded(int courseId);
    }

    private final Callback callback;

    public SolutionLoader(Callback callback) {
        this.callback = callback;
    }

    /**
     * Returns at once; the callback runs later, once for each call, so two calls give two
     * callbacks.
     */
    public void load(final int courseId, ContextDelegate delegate) {
        // courseId is final so that the anonymous Runnable can capture it.
        delegate.post(new Runnable() {
            @Override
            public void run() {
                callback.onSolutionsLoaded(courseId);
            }
        });
    }
}
