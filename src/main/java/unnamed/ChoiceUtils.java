/*
 * Converts choice answer strings to option indexes and converts indexes to letter labels.
 */
package unnamed;

/**
 * A choice answer is the chosen option indexes joined by commas ("0", "0,2"); options are
 * labelled A, B, C ...
 */
public final class ChoiceUtils {
    private ChoiceUtils() {
    }

    public static int[] toIndices(String choice) {
        if (StringUtils.isBlank(choice)) {
            return new int[0];
        }
        // Parts are trimmed, so "0, 2" gives [0, 2]. An empty or non-numeric part, as in "0,,2",
        // throws NumberFormatException.
        String[] parts = choice.split(",");
        int[] indices = new int[parts.length];
        for (int i = 0; i < parts.length; i++) {
            indices[i] = Integer.parseInt(parts[i].trim());
        }
        return indices;
    }

    public static int[] parseChoices(String choice) {
        return toIndices(choice);
    }

    public static String toLabel(int index) {
        // Index 0 gives "A" and index 2 gives "C".
        return String.valueOf((char) ('A' + index));
    }
}
