package unnamed;

/**
 * The login pages' name for the null-safe string checks of StringUtils.
 */
public final class StrUtils {
    private StrUtils() {
    }

    public static boolean isEmpty(CharSequence s) {
        return StringUtils.isEmpty(s);
    }

    public static boolean isNotEmpty(CharSequence s) {
        return StringUtils.isNotEmpty(s);
    }
}
