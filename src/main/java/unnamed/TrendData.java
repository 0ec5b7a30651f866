/*
 * Holds a full mark and a series of rates, with a null series stored as an empty array.
 */
package unnamed;

/** The user's recent correct rates (percent, oldest first) drawn against the full mark. */
public class TrendData {
    public final int fullMark;
    public final double[] trends;

    public TrendData(int fullMark, double[] trends) {
        this.fullMark = fullMark;
        // Null becomes an empty array, so readers can loop over trends without a null check.
        this.trends = trends == null ? new double[0] : trends;
    }
}
