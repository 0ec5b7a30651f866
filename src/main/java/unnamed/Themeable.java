/*
 * Lets a view say whether night mode is on and restyle itself for the current theme.
 */
package unnamed;

/** A view that restyles itself for the current theme and tells whether night mode is on. */
public interface Themeable {
    boolean isNightMode();

    void applyTheme();
}
