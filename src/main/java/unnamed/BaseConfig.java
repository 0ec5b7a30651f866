/*
 * Pixel constants converted from dp through LoadingViews.dpToPx when the class first loads. Later
 * density changes are not picked up, and the display metrics must be available at first use.
 */
package unnamed;

/**
 * Sizes in pixels that layouts built in code share, read once from the display density.
 */
public class BaseConfig {
    /**
     * Constants that share a dp value give the same pixels but are kept separate, so each can be
     * changed alone.
     */
    public static final int padding = LoadingViews.dpToPx(10);
    public static final int horizontalPadding = LoadingViews.dpToPx(15);
    public static final int verticalPadding = LoadingViews.dpToPx(10);
    public static final int verticalPaddingSmall = LoadingViews.dpToPx(5);
    public static final int topPadding = LoadingViews.dpToPx(10);
    public static final int rightPadding = LoadingViews.dpToPx(15);
    public static final int horizontalSpacing = LoadingViews.dpToPx(10);
    public static final int verticalSpacing = LoadingViews.dpToPx(10);
    public static final int itemPadding = LoadingViews.dpToPx(10);
    public static final int itemMargin = LoadingViews.dpToPx(8);
    public static final int headerHeight = LoadingViews.dpToPx(48);
    public static final int dialogTopOffset = LoadingViews.dpToPx(20);
    public static final int maxImageWidth = LoadingViews.dpToPx(300);
}
