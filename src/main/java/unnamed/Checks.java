/*
 * checkNotNull throws NullPointerException on null and otherwise returns its argument, so it can
 * be used inline in an assignment.
 */
package unnamed;

/** Argument checks that fail fast. */
public final class Checks {
    private Checks() {
    }

    public static <T> T checkNotNull(T value) {
        if (value == null) {
            throw new NullPointerException();
        }
        return value;
    }
}
