/*
 * Re-exports two string resource ids from R as public constants.
 */
package unnamed;

/**
 * String resources that screens format with numbers, under names that say their use.
 */
public final class StringIds {
    /**
     * Read from R when the class loads, so they always equal the current resource ids.
     */
    public static final int tip_password_too_short = R.string.tip_password_too_short;
    public static final int tip_password_too_long = R.string.tip_password_too_long;

    private StringIds() {
    }
}
