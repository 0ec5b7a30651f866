/*
 * Callbacks a ScrollableUbbLayout uses to report a text show or hide, and a tap on its hint.
 */
package unnamed;

/** What a ScrollableUbbLayout's actions do: show or hide its text, and its hint. */
public interface UbbLabelDelegate {
    void onUbbToggled(boolean shown);

    void onHintClicked();
}
