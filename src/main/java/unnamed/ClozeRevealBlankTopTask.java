/*
 * A posted scroll that brings a blank's top edge to the top of the passage view.
 */
package unnamed;

/** Scrolls the passage down so the blank's line shows at its top. */
final class ClozeRevealBlankTopTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;
    private final int blankTop;
    private final int scrollY;

    ClozeRevealBlankTopTask(ClozeQuestionPagerFragment fragment, int blankTop, int scrollY) {
        this.fragment = fragment;
        this.blankTop = blankTop;
        this.scrollY = scrollY;
    }

    @Override
    public void run() {
        // Scrolls by the difference to the blank's top; with blankTop 150 and scrollY 400 it moves
        // by -250, back up to 150.
        fragment.scrollView.smoothScrollBy(0, blankTop - scrollY);
    }
}
