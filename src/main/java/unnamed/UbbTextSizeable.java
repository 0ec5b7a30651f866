/*
 * Lets reading settings push a font size, in sp, to a UBB text view.
 */
package unnamed;

/** A view of UBB text whose font size (sp) the reading settings set. */
public interface UbbTextSizeable {
    void setUbbFontSize(int fontSize);
}
