package unnamed;

import java.io.Serializable;

/** What a solution page shows besides the question and its solution. */
public class SolutionFilter implements Serializable {
    public final boolean noteEnabled;
    public final boolean commentEnabled;

    public SolutionFilter(boolean noteEnabled, boolean commentEnabled) {
        this.noteEnabled = noteEnabled;
        this.commentEnabled = commentEnabled;
    }
}
