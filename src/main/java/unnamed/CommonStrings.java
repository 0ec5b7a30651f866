/*
 * Holds string resource ids that the login pages format, under names that say where they are used.
 */
package unnamed;

/**
 * String resources that the login pages format, under names that say their use.
 */
public final class CommonStrings {
    public static final int tip_password_empty = R.string.tip_password_empty;
    public static final int tip_password_too_short = R.string.tip_password_too_short;
    public static final int tip_password_too_long = R.string.tip_password_too_long;

    private CommonStrings() {
    }
}
