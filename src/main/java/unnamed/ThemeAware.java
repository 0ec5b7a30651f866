/*
 * Views implement both: applyTheme restyles the view, and isThemeEnabled says whether it should.
 */
package unnamed;

/** A view that restyles itself for the current theme. */
public interface ThemeAware {
    void applyTheme();

    boolean isThemeEnabled();
}
