/*
 * Shows toasts from text or a string resource. Every overload ends in show(CharSequence, boolean),
 * which hands the work to UiThreadHandler.run, so the toast runs right away on the main thread and
 * is posted there from any other thread.
 */
package unnamed;

import android.widget.Toast;

import com.vallenix.android.uni.UniApplication;

/**
 * Shows a toast from a string or a string resource, long or short, from any thread.
 */
public final class ToastUtils {
    private ToastUtils() {
    }

    public static void show(final CharSequence text, final boolean longDuration) {
        // Toasts have to be shown on the main thread, so UiThreadHandler runs the work inline
        // there or posts it from other threads.
        UiThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                // Uses the application context, so the toast holds no reference to any activity.
                Toast.makeText(UniApplication.getInstance(), text,
                        longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
            }
        });
    }

    public static void show(int resId, boolean longDuration) {
        // Resolves the resource on the calling thread; only the finished text is handed to the
        // main thread.
        show(UniApplication.getInstance().getString(resId), longDuration);
    }

    public static void show(CharSequence text) {
        show(text, false);
    }

    public static void show(int resId) {
        show(resId, false);
    }
}
