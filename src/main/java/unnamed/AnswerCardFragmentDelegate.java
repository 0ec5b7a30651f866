/*
 * Forwards both calls, with the position unchanged, to the fragment's cardData provider. The
 * provider is read on each call, so one assigned after this delegate was created is still used.
 */
package unnamed;

/** The card's cells come from the fragment's provider, and a tapped cell goes to it. */
final class AnswerCardFragmentDelegate extends AnswerCardDelegate {
    private final AnswerCardFragment fragment;

    AnswerCardFragmentDelegate(AnswerCardFragment fragment) {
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
