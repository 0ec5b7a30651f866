/*
 * A posted step that moves the option pager to one page; the pager's page listener then reacts to
 * the change.
 */
package unnamed;

/** Switches the option pager to the page; its page listener then selects the blank. */
final class ClozePageSelectTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;
    private final int page;

    ClozePageSelectTask(ClozeQuestionPagerFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        // The task runs some time after it was posted, so it does nothing if the fragment's view
        // is gone by then.
        if (fragment.getView() != null) {
            fragment.viewPager.setCurrentItem(page);
        }
    }
}
