package unnamed;

/** The card's cells come from the fragment's provider, and a tapped cell goes to it. */
final class AnswerCardFragment$3 extends AnswerCardDelegate {
    private final AnswerCardFragment fragment;

    AnswerCardFragment$3(AnswerCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSelectQuestion(int position) {
        fragment.cardData.onSelectQuestion(position);
    }

    @Override
    public AnswerCardData getAnswerCardData(int position) {
        return fragment.cardData.getAnswerCardData(position);
    }
}
