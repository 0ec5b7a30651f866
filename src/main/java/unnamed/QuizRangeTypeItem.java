/*
 * A mutable holder: type stays fixed, while selected changes as the user toggles.
 */
package unnamed;

/**
 * A paper type (1 真题, 2 模拟题) of a quiz range category, and whether it is chosen.
 */
public class QuizRangeTypeItem {
    public final int type;
    public boolean selected;
    /** The category it belongs to, set by its QuizRangeItem. */
    public int rangeId;

    public QuizRangeTypeItem(int type, boolean selected) {
        this.type = type;
        this.selected = selected;
    }
}
