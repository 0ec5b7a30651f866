/*
 * Immutable vertical position of a cloze blank's line: its top offset and its line height, both in
 * pixels.
 */
package unnamed;

/** Where a cloze blank's line is in its passage view (px). */
public class BlankBound {
    public final float top;
    public final float height;

    public BlankBound(float top, float height) {
        this.top = top;
        this.height = height;
    }
}
