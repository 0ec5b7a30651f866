/*
 * Both values are read once, when the class is first used, and never updated afterwards.
 */
package unnamed;

/** The screen's size in pixels. */
public final class ScreenSize {
    public static final int width = LotteryLayoutConfig.getScreenWidth();
    public static final int height = LotteryLayoutConfig.getScreenHeight();

    private ScreenSize() {
    }
}
