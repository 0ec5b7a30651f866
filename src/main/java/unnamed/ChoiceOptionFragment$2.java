package unnamed;

/** Builds the option panel again, in its new layout, while the fragment still has its view. */
final class ChoiceOptionFragment$2 implements Runnable {
    private final ChoiceOptionFragment fragment;

    ChoiceOptionFragment$2(ChoiceOptionFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.getView() != null && fragment.getCurrentSolution() != null) {
            fragment.renderQuestion(fragment.getCurrentSolution());
        }
    }
}
