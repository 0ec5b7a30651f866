/*
 * Refreshes the card only while the fragment still has its view, so a task that runs after the
 * view is destroyed does nothing.
 */
package unnamed;

/** Runs at the card's first resume: the cells are drawn again from answers given meanwhile. */
final class AnswerCardRefreshTask implements Runnable {
    private final AnswerCardFragment fragment;

    AnswerCardRefreshTask(AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null) {
            fragment.refreshAnswerCard();
        }
    }
}
