/*
 * Gives the label of an option index through ChoiceUtils.toLabel.
 */
package unnamed;

/** The labels of choice options: A, B, C ... */
public final class OptionLabels {
    private OptionLabels() {
    }

    public static String getLabel(int index) {
        return ChoiceUtils.toLabel(index);
    }
}
