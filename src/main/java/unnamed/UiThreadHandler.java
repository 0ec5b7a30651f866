/*
 * Provides a Handler bound to the main looper, created on first use, and a run helper that
 * executes work on the main thread.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * A Handler on the main thread.
 */
public final class UiThreadHandler extends Handler {
    private static UiThreadHandler instance;

    private UiThreadHandler() {
        super(Looper.getMainLooper());
    }

    /**
     * Creation is synchronized, so threads racing on first use still get one handler.
     */
    public static synchronized UiThreadHandler getInstance() {
        if (instance == null) {
            instance = new UiThreadHandler();
        }
        return instance;
    }

    public static boolean isUiThread() {
        // Compares loopers, so a thread without a looper is never treated as the UI thread.
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /** Runs r now when on the main thread, else posts it there. */
    public static void run(Runnable r) {
        if (isUiThread()) {
            // Runs inline on the main thread, so the work happens before run returns; from other
            // threads it is queued and runs later.
            r.run();
        } else {
            getInstance().post(r);
        }
    }
}
