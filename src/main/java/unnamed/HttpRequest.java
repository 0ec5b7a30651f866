/*
 * start spawns a named thread that makes one or two GET attempts, then posts the final status or
 * error to a Handler on the given looper. No request body is sent and the response body is never
 * read; only the status code is reported.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A GET of a url (by default the API host's /ping) on a background thread; the status it got, or
 * the failure, goes to the callback on the given looper.
 */
public final class HttpRequest {
    public interface Callback {
        /** status is -1 when error is set. */
        void onResult(HttpRequest request, int status, Exception error);
    }

    /**
     * Public and read only when the result is delivered, so it can be set or cleared after start;
     * a null callback drops the result.
     */
    public Callback callback;
    private final String url;

    public HttpRequest() {
        this(Config.getInstance().getUrl("/ping"));
    }

    public HttpRequest(String url) {
        this.url = url;
    }

    public void start(final RequestOptions options, Looper looper) {
        final Handler handler = new Handler(looper);
        new Thread(new Runnable() {
            @Override
            public void run() {
                int status = -1;
                Exception error = null;
                // With retry there are two attempts. Example: the first throws and the second
                // returns 200, giving status 200 and error null. If both throw, status stays -1
                // and error holds the second exception.
                for (int attempt = options.retry ? 2 : 1; attempt > 0; attempt--) {
                    try {
                        status = get(options);
                        // Clears an earlier attempt's error so a successful retry reports none.
                        error = null;
                        break;
                    } catch (Exception e) {
                        error = e;
                    }
                }
                // Copied into final locals so the posted Runnable can capture them.
                final int finalStatus = status;
                final Exception finalError = error;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.onResult(HttpRequest.this, finalStatus, finalError);
                        }
                    }
                });
            }
        }, "HttpRequest").start();
    }

    private int get(RequestOptions options) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        try {
            // timeoutMillis is a long narrowed to int; the same limit applies to connecting and to
            // reading.
            c.setConnectTimeout((int) options.timeoutMillis);
            c.setReadTimeout((int) options.timeoutMillis);
            c.setUseCaches(options.useCaches);
            c.setInstanceFollowRedirects(options.followRedirects);
            // getResponseCode sends the request; 4xx and 5xx statuses come back as numbers, not
            // exceptions.
            return c.getResponseCode();
        } finally {
            // disconnect runs whether or not the request threw.
            c.disconnect();
        }
    }
}
