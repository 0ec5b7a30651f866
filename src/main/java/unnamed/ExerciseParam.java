/*
 * An immutable pair of report type and exercise id, which toString renders as a query string.
 */
package unnamed;

/** A request parameter naming an exercise and the kind of report (2: the chapter report). */
public class ExerciseParam {
    public final int type;
    public final long exerciseId;

    public ExerciseParam(int type, long exerciseId) {
        this.type = type;
        this.exerciseId = exerciseId;
    }

    @Override
    public String toString() {
        // Example: type 2 and exerciseId 15 give "exerciseId=15&type=2".
        return "exerciseId=" + exerciseId + "&type=" + type;
    }
}
