package unnamed;

/** dp to pixels, as DisplayUtils. */
public final class DimenUtils {
    private DimenUtils() {
    }

    public static int dpToPx(float dp) {
        return DisplayUtils.dpToPx(dp);
    }
}
