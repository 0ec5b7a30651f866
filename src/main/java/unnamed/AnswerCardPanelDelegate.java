package unnamed;

/** What an answer card panel's card asks of its host (the panel hands it to its card). */
public abstract class AnswerCardPanelDelegate extends AnswerCardDelegate {
}
