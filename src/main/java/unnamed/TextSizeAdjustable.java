/*
 * Implemented by views that accept a new content text size.
 */
package unnamed;

/**
 * A view whose content text size the reading settings change.
 */
public interface TextSizeAdjustable {
    void setContentTextSize(int size);
}
