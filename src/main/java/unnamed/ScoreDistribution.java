/*
 * Four final floats set once; density is the only computation.
 */
package unnamed;

/**
 * The scores of a jam as a normal curve over 0..fullMark (the average and its standard
 * deviation), and where the user's score falls on it.
 */
public class ScoreDistribution {
    public final float fullMark;
    public final float score;
    public final float average;
    public final float sigma;

    public ScoreDistribution(float fullMark, float score, float average, float sigma) {
        this.fullMark = fullMark;
        this.score = score;
        this.average = average;
        this.sigma = sigma;
    }

    /** The curve's height at x, 1 at the average; with no spread, 1 at the average only. */
    public float density(float x) {
        if (sigma <= 0) {
            // With no spread, a band of one hundredth of fullMark counts as the average; for
            // example, fullMark 100 gives 1 for any x within 1 point of it.
            return Math.abs(x - average) < fullMark / 100f ? 1f : 0f;
        }
        double z = (x - average) / sigma;
        // Example: x one sigma from the average gives exp(-0.5), about 0.61, and two sigmas give
        // about 0.14.
        return (float) Math.exp(-z * z / 2);
    }
}
