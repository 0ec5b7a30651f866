/*
 * MaterialCallback that hides the material's progress once the material reports it has been laid
 * out.
 */
package unnamed;

/** A laid-out material hides its progress. */
final class MaterialReadyListener implements MaterialCallback {
    private final QuestionPagerFragment fragment;

    MaterialReadyListener(QuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaterialReady() {
        // The callback may fire after the view has gone, and then hiding is skipped.
        if (fragment.getView() != null) {
            fragment.hideMaterial();
        }
    }
}
