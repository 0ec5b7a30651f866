/*
 * Pixel sizes for views laid out in code, converted from dp; several names share one value, for
 * example padding, spacing and TOP_MARGIN are all 10 dp.
 */
package unnamed;

/**
 * Paddings and spacings in pixels for views built in code, and the screen width.
 */
public final class Dimens {
    /**
     * Being static final, this value and the sizes below are computed once when the class is
     * initialized, so later changes to the screen width or density are not seen.
     */
    public static final int screenWidth = LotteryLayoutConfig.getScreenWidth();
    public static final int padding = LoadingViews.dpToPx(10);
    public static final int paddingSmall = LoadingViews.dpToPx(5);
    public static final int defaultPadding = LoadingViews.dpToPx(10);
    public static final int standardPadding = LoadingViews.dpToPx(15);
    public static final int sidePadding = LoadingViews.dpToPx(15);
    public static final int horizontalPadding = LoadingViews.dpToPx(15);
    public static final int bottomPadding = LoadingViews.dpToPx(10);
    public static final int drawablePadding = LoadingViews.dpToPx(5);
    public static final int borderWidth = LoadingViews.dpToPx(1);
    public static final int itemSpacing = LoadingViews.dpToPx(8);
    public static final int spacing = LoadingViews.dpToPx(10);
    public static final int spacingSmall = LoadingViews.dpToPx(5);
    public static final int spacingMedium = LoadingViews.dpToPx(10);
    public static final int spacingLarge = LoadingViews.dpToPx(20);
    public static final int TOP_MARGIN = LoadingViews.dpToPx(10);
    public static final int LEFT_MARGIN = LoadingViews.dpToPx(15);

    private Dimens() {
    }
}
