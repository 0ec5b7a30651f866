/*
 * Static null-tolerant checks on strings, plus a truncation helper.
 */
package unnamed;

/**
 * Null-safe string checks.
 */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    public static boolean isNotEmpty(CharSequence s) {
        return !isEmpty(s);
    }

    public static boolean isBlank(CharSequence s) {
        // trim strips every character up to and including space, so a string of only tabs or
        // newlines also counts as blank.
        return s == null || s.toString().trim().length() == 0;
    }

    public static boolean isNotBlank(CharSequence s) {
        return !isBlank(s);
    }

    /** Cuts s to at most max characters. */
    public static String truncate(String s, int max) {
        // Null comes back as null; truncate("abcdef", 4) gives abcd, and a negative max throws
        // StringIndexOutOfBoundsException.
        return s == null || s.length() <= max ? s : s.substring(0, max);
    }
}
