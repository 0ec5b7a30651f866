/*
 * Runs later, when the fragment may have lost its view or have no current solution. If either is
 * true, the run does nothing.
 */
package unnamed;

/** Builds the option panel again, in its new layout, while the fragment still has its view. */
final class ChoiceOptionRenderTask implements Runnable {
    private final ChoiceOptionFragment fragment;

    ChoiceOptionRenderTask(ChoiceOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null && fragment.getCurrentSolution() != null) {
            fragment.renderQuestion(fragment.getCurrentSolution());
        }
    }
}
