/*
 * Sets the minimum gap between automatic showings of the update dialog.
 */
package unnamed;

/**
 * How often an automatic update check may show the update dialog again.
 */
public final class UpdateConfig {
    private UpdateConfig() {
    }

    public static long getShowInterval() {
        // 3 × 24 × 60 × 60 × 1000 = 259,200,000 ms, which is three days.
        return 3L * 24 * 60 * 60 * 1000;
    }
}
