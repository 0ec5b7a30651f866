/*
 * call() records the screen, then posts request() through UiThreadHandler. Any exception request()
 * throws is caught and logged against that screen, so callers never see it.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * A piece of work a screen starts (request), run on the main thread once call() is made; a
 * failure is logged. Calls can run inside one (ApiRequestCallback.execute).
 */
public abstract class RequestTask<T> {
    /**
     * Package-private and set by call() before request() runs, so subclasses can reach the screen.
     */
    FbActivity activity;

    protected abstract void request() throws Exception;

    public void call(final FbActivity activity) {
        this.activity = activity;
        UiThreadHandler.run(new Runnable() {
            @Override
            public void run() {
                try {
                    request();
                } catch (Exception e) {
                    ExceptionLogger.logError(activity, "request task", e);
                }
            }
        });
    }
}
