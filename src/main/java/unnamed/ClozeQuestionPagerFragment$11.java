package unnamed;

/** Shows the cloze guide once, as ClozeQuestionPagerFragment$10 does. */
final class ClozeQuestionPagerFragment$11 extends ClozeQuestionPagerFragment$10 {
    ClozeQuestionPagerFragment$11(ClozeQuestionPagerFragment fragment) {
        super(fragment);
    }
}
