package unnamed;

/** Switches the pager to the page asked for. */
final class QuestionPagerFragment$1 implements Runnable {
    private final QuestionPagerFragment fragment;
    private final int pos;

    QuestionPagerFragment$1(QuestionPagerFragment fragment, int pos) {
        this.fragment = fragment;
        this.pos = pos;
    }

    @Override
    public void run() {
        fragment.viewPager.setCurrentItem(pos);
        fragment.pageFlag = 0;
    }
}
