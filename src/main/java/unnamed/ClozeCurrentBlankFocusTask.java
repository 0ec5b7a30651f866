/*
 * Reads the pager's current item when it runs, not when it was posted, and does nothing once the
 * fragment has lost its view.
 */
package unnamed;

/** Left for the screen: once the page switch is done, the pager shows the current page's blank. */
final class ClozeCurrentBlankFocusTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;

    ClozeCurrentBlankFocusTask(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.focusBlank(fragment.viewPager.getCurrentItem());
        }
    }
}
