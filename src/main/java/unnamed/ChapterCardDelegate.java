/*
 * setChapter does nothing here; subclasses override it to follow the chapter shown.
 */
package unnamed;

/** An AnswerCardDelegate of a card grouped by chapter, told which chapter is shown. */
public abstract class ChapterCardDelegate extends AnswerCardDelegate {
    public void setChapter(int index) {
    }
}
