/*
 * A posted scroll that brings a blank's bottom edge to the top of the option panel covering the
 * passage.
 */
package unnamed;

/** Scrolls the passage up so the blank sits just above the option pager. */
final class ClozeRevealBlankBottomTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;
    private final int blankBottom;
    private final int scrollY;
    private final int scrollHeight;
    private final int panelHeight;

    ClozeRevealBlankBottomTask(ClozeQuestionPagerFragment fragment, int blankBottom, int scrollY, int scrollHeight, int panelHeight) {
        this.fragment = fragment;
        this.blankBottom = blankBottom;
        this.scrollY = scrollY;
        this.scrollHeight = scrollHeight;
        this.panelHeight = panelHeight;
    }

    @Override
    public void run() {
        // The visible bottom above the panel is scrollY + scrollHeight - panelHeight; with a blank
        // bottom of 900, scrollY 200, height 800 and panel 300, that is 700, so the passage
        // scrolls down 200.
        fragment.scrollView.smoothScrollBy(0, blankBottom - (scrollY + scrollHeight - panelHeight));
    }
}
