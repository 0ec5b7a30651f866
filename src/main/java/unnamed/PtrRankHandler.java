/*
 * Implemented by the content, so the frame can ask before starting a pull.
 */
package unnamed;

/**
 * Tells PtrRankFrameLayout whether its list is scrolled to the very top, where a pull may begin.
 */
public interface PtrRankHandler {
    boolean isContentOnTop();
}
