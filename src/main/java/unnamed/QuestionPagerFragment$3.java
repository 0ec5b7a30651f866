package unnamed;

/** A laid-out material hides its progress. */
final class QuestionPagerFragment$3 implements MaterialCallback {
    private final QuestionPagerFragment fragment;

    QuestionPagerFragment$3(QuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onMaterialReady() {
        if (fragment.getView() != null) {
            fragment.hideMaterial();
        }
    }
}
