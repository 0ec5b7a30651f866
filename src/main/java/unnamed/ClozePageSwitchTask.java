/*
 * A posted step that moves the option pager to a page and then runs the activity state's pending
 * callback, if one is set.
 */
package unnamed;

/** Switches the option pager to the page, then runs what was left for the screen. */
final class ClozePageSwitchTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;
    private final int page;

    ClozePageSwitchTask(ClozeQuestionPagerFragment fragment, int page) {
        this.fragment = fragment;
        this.page = page;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(page);
        ActivityState state = ActivityState.of(fragment.getActivity());
        if (state.pendingCallback != null) {
            // The callback is read and cleared before it runs, so it runs only once, and a new
            // callback it sets is kept for the next switch.
            Runnable callback = state.pendingCallback;
            state.pendingCallback = null;
            callback.run();
        }
    }
}
