/*
 * Parses an int leniently and falls back to a given value.
 */
package unnamed;

/**
 * Numbers from text that may not be numbers.
 */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static int parseIntOrDefault(String s, int defaultValue) {
        if (s == null) {
            return defaultValue;
        }
        try {
            // Whitespace is trimmed first, so " 12 " gives 12. Non-numeric or out-of-range text
            // gives the default.
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }
}
