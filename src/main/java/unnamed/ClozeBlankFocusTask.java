/*
 * Keeps the page it was made for. When run later, it focuses that page's blank only if the
 * fragment still has a view.
 */
package unnamed;

/** Once the passage has scrolled toward it, selects the page's blank again, now measured. */
final class ClozeBlankFocusTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;
    private final int page;

    ClozeBlankFocusTask(ClozeQuestionPagerFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.focusBlank(page);
        }
    }
}
