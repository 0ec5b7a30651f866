/*
 * Shows the cloze_guide string as a toast when run, and skips it if the fragment no longer has a
 * view by then.
 */
package unnamed;

/** Shows the cloze guide once: tap a blank to choose its answer. */
final class ClozeGuideToastTask implements Runnable {
    private final ClozeQuestionPagerFragment fragment;

    ClozeGuideToastTask(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            ToastUtils.show(R.string.cloze_guide);
        }
    }
}
