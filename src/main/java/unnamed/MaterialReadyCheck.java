/*
 * Runnable that checks the material once it runs: a laid-out material has its progress hidden,
 * otherwise the fragment shows it if it is ready.
 */
package unnamed;

/** Waits for the material to be laid out, then hides its progress. */
final class MaterialReadyCheck implements Runnable {
    private final QuestionPagerFragment fragment;

    MaterialReadyCheck(QuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        // The run may come after the fragment's view has been destroyed, and then there is nothing
        // left to update.
        if (fragment.getView() == null) {
            return;
        }
        if (fragment.materialWrapper.isReady()) {
            fragment.hideMaterial();
        } else {
            fragment.showMaterialIfReady();
        }
    }
}
