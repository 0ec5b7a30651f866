/*
 * Rounds half up to one decimal first: 12.46 becomes 12.5, and 12.04 becomes 12.0, which prints as
 * 12.
 */
package unnamed;

/** Scores as shown: at most one decimal, none when whole (12, 12.5). */
public final class ScoreFormatter {
    private ScoreFormatter() {
    }

    public static String format(double score) {
        double rounded = Math.round(score * 10) / 10.0;
        return rounded == Math.rint(rounded) ? String.valueOf((long) rounded) : String.valueOf(rounded);
    }
}
