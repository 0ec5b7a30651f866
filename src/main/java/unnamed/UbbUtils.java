/*
 * Helpers for UBB markup text.
 */
package unnamed;

/**
 * UBB text helpers.
 */
public final class UbbUtils {
    private UbbUtils() {
    }

    /** The text as UBB paragraphs: text without a leading [p] becomes one paragraph. */
    public static String parse(String text) {
        // The text is trimmed first, so "  hi " becomes "[p]hi[/p]", while "[p]a[/p]" is returned
        // as it is.
        String trimmed = text.trim();
        return trimmed.startsWith("[p]") ? trimmed : "[p]" + trimmed + "[/p]";
    }
}
