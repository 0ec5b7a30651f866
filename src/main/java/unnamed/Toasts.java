package unnamed;

/**
 * The toasts' other name; it hands on to ToastUtils.
 */
public final class Toasts {
    private Toasts() {
    }

    public static void show(CharSequence text, boolean longDuration) {
        ToastUtils.show(text, longDuration);
    }

    public static void showRes(int resId) {
        ToastUtils.show(resId, false);
    }
}
