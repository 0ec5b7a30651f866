/*
 * Moves the fragment's viewPager to page pos, then sets the fragment's pageFlag back to 0.
 */
package unnamed;

/** Switches the pager to the page asked for. */
final class QuestionPageSwitch implements Runnable {
    private final QuestionPagerFragment fragment;
    private final int pos;

    QuestionPageSwitch(QuestionPagerFragment fragment, int pos) {
        this.fragment = fragment;
        this.pos = pos;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(pos);
        fragment.pageFlag = 0;
    }
}
