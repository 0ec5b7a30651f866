package unnamed;

/**
 * The toasts' other name; it hands on to ToastUtils.
 */
public final class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public static void show(int resId, boolean longDuration) {
        ToastUtils.show(resId, longDuration);
    }

    public static void show(int resId) {
        ToastUtils.show(resId, false);
    }

    public static void show(CharSequence text, boolean longDuration) {
        ToastUtils.show(text, longDuration);
    }

    public static void showText(CharSequence text, boolean longDuration) {
        ToastUtils.show(text, longDuration);
    }

    public static void showToast(int resId) {
        ToastUtils.show(resId, false);
    }
}
