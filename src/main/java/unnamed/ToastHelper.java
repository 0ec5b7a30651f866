/*
 * Holds a shared instance and a static show that always shows a short toast through ToastUtils.
 */
package unnamed;

/**
 * The toasts' other name; it hands on to ToastUtils.
 */
public final class ToastHelper {
    private static final ToastHelper instance = new ToastHelper();

    public static ToastHelper getInstance() {
        return instance;
    }

    public static void show(int resId) {
        // Always uses the short duration.
        ToastUtils.show(resId, false);
    }
}
