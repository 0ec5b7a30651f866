package unnamed;

/** Shows the cloze guide once: tap a blank to choose its answer. */
class ClozeQuestionPagerFragment$10 implements Runnable {
    private final ClozeQuestionPagerFragment fragment;

    ClozeQuestionPagerFragment$10(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            ToastUtils.toast(R.string.cloze_guide);
        }
    }
}
