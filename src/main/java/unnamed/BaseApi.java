/*
 * Holds one request's url, form and cancel flag. execute does the HTTP transfer with the session
 * cookie, writeRequest and writeBody choose the method and body, and parseResponse turns the body
 * into a result. Subclasses change the request and result by overriding those hooks, and change
 * the outcome by overriding the on* methods. All instances share one thread pool, and cancel may
 * be called from any thread while a transfer runs.
 */
package unnamed;

import com.google.gson.JsonParseException;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.common.exception.JsonException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.exception.RequestAbortedException;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.UnknownHostException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One call to the server over HTTP: GET the url, or POST the form as JSON when there is one.
 * syncCall() runs it on the calling thread and returns parseResponse's result; call(activity)
 * runs it on a background thread behind the optional loading dialog and reports on the main
 * thread: onBegin, then onSuccess, or handleHttpError (onHttpStatusException) for an HTTP error
 * status and onFailed when that does not handle it or for any other failure, then onEnd.
 */
public abstract class BaseApi {
    /**
     * A cached pool makes a thread for each call running at once and reuses idle ones, so calls
     * never queue behind each other.
     */
    private static final ExecutorService executor = Executors.newCachedThreadPool();
    protected final String url;
    protected final Object form;
    /**
     * Volatile because cancel sets it on one thread while the request thread reads it.
     */
    protected volatile boolean cancelled;
    /**
     * Holds the live connection only while execute runs, so cancel can cut it off.
     */
    private volatile HttpURLConnection connection;

    public BaseApi(String url, Object form) {
        this.url = url;
        this.form = form;
    }

    public String getUrl() {
        return url;
    }

    public void cancel() {
        // The flag is set before disconnecting, so the IOException the disconnect causes in
        // execute is treated as an abort, not a failure.
        cancelled = true;
        HttpURLConnection c = connection;
        if (c != null) {
            c.disconnect();
        }
    }

    public Object syncCall() throws ApiException, RequestAbortedException {
        try {
            // Only JSON parse errors are wrapped here, tagged with the call's name.
            return parseResponse(execute());
        } catch (JsonParseException e) {
            throw new JsonException(getApiName(), e);
        }
    }

    public void call(final FbActivity activity) {
        // With no activity there is no dialog, whatever the subclass returns.
        final Class<? extends BaseDialogFragment> dialogClass = activity == null ? null : getLoadingDialogClass();
        if (dialogClass != null) {
            activity.dialogManager.showDialog(dialogClass);
        }
        // onBegin runs on the thread that called call, before the request starts.
        onBegin();
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Object result = null;
                Exception error = null;
                try {
                    result = syncCall();
                } catch (ApiException e) {
                    error = e;
                } catch (RequestAbortedException e) {
                    error = e;
                }
                final Object finalResult = result;
                final Exception finalError = error;
                UiThreadHandler.getInstance().post(new Runnable() {
                    @Override
                    public void run() {
                        if (dialogClass != null) {
                            // The dialog is dismissed before any callback, so onSuccess or
                            // onFailed may show a dialog of their own.
                            activity.dialogManager.dismissDialog(dialogClass);
                        }
                        deliver(finalResult, finalError);
                        // onEnd runs after every outcome, including a cancel or an abort that
                        // deliver drops.
                        onEnd();
                    }
                });
            }
        });
    }

    /** call() on the host's screen; a null host runs the call without one. */
    public void call(RequestHost host) {
        call(host instanceof FbActivity ? (FbActivity) host : null);
    }

    private void deliver(Object result, Exception error) {
        // A cancelled call reports neither success nor failure, so a cancel that lands after the
        // body was read still suppresses onSuccess.
        if (cancelled || error instanceof RequestAbortedException) {
            return;
        }
        if (error == null) {
            onSuccess(result);
        } else if (!(error instanceof HttpStatusException) || !handleHttpError((HttpStatusException) error)) {
            onFailed((ApiException) error);
        }
    }

    /** Sends the request and reads the answer; an HTTP status of 400 and up throws. */
    protected ApiResponse execute() throws ApiException, RequestAbortedException {
        // Checked before any connection is opened, so with no network the call fails at once with
        // NoNetworkException.
        if (!NetworkUtils.isNetworkAvailable()) {
            throw new NoNetworkException(null);
        }
        HttpURLConnection c = null;
        try {
            c = (HttpURLConnection) new URL(url).openConnection();
            String sessionId = AccountManager.getSessionId();
            if (StringUtils.isNotEmpty(sessionId)) {
                // The session travels as the sid cookie on every request, so a call made after
                // login carries the new session.
                c.setRequestProperty("Cookie", "sid=" + sessionId);
            }
            // Published only once the connection exists. A cancel before this line only sets the
            // flag, which is checked after the body is read.
            connection = c;
            // Timeouts are in milliseconds: 15 s to connect and 30 s for each read.
            c.setConnectTimeout(15000);
            c.setReadTimeout(30000);
            writeRequest(c);
            int status = c.getResponseCode();
            // For an error status the body comes from the error stream, which may be null; then
            // the body is empty. For example, a 404 with body "x" throws HttpStatusException(404,
            // "x").
            InputStream in = status >= 400 ? c.getErrorStream() : c.getInputStream();
            byte[] body = in == null ? new byte[0] : IoUtils.readBytes(in);
            // Checked after the body is read, so a late cancel becomes an abort instead of a
            // result.
            if (cancelled) {
                throw new RequestAbortedException();
            }
            if (status >= 400) {
                throw new HttpStatusException(status, new String(body, "UTF-8"));
            }
            return new ApiResponse(body);
        } catch (ConnectException e) {
            throw new NoNetworkException(e);
        } catch (UnknownHostException e) {
            throw new NoNetworkException(e);
        } catch (IOException e) {
            // An IOException caused by cancel's disconnect becomes an abort rather than an error.
            if (cancelled) {
                throw new RequestAbortedException();
            }
            throw new ApiException(getApiName(), e);
        } finally {
            // Cleared before disconnecting, so a later cancel does not touch a finished
            // connection.
            connection = null;
            if (c != null) {
                c.disconnect();
            }
        }
    }

    /** GET without a form; with one, POST of the form as JSON. */
    protected void writeRequest(HttpURLConnection c) throws IOException {
        if (form == null) {
            c.setRequestMethod("GET");
            return;
        }
        // The form is serialized by JsonMapper and sent as UTF-8.
        writeBody(c, "application/json; charset=utf-8", JsonMapper.toJson(form).getBytes("UTF-8"));
    }

    protected static void writeBody(HttpURLConnection c, String contentType, byte[] body) throws IOException {
        c.setRequestMethod("POST");
        c.setDoOutput(true);
        // Fixed-length mode sends a Content-Length and streams the body instead of buffering it,
        // so exactly body.length bytes must be written.
        c.setFixedLengthStreamingMode(body.length);
        c.setRequestProperty("Content-Type", contentType);
        OutputStream out = c.getOutputStream();
        try {
            out.write(body);
        } finally {
            // Closing the stream completes the request body before getResponseCode reads the
            // answer.
            out.close();
        }
    }

    /** The result that onSuccess gets; here the body's text. */
    protected Object parseResponse(ApiResponse response) throws ApiException {
        return response.getText();
    }

    /** The dialog shown while call() runs; none by default. */
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return null;
    }

    protected void onBegin() {
    }

    protected void onSuccess(Object result) {
    }

    /** Returns whether the error status is dealt with; if not, onFailed gets it. */
    public boolean handleHttpError(HttpStatusException e) {
        // Public so an error status can be handed over from outside; it only forwards to the
        // protected hook.
        return onHttpStatusException(e);
    }

    protected boolean onHttpStatusException(HttpStatusException e) {
        return false;
    }

    protected void onFailed(ApiException e) {
        // The default failure handling only logs the error under the call's name.
        LogUtils.error(this, getApiName(), e);
    }

    protected void onEnd() {
    }

    protected String getApiName() {
        // This name is used in logs and in wrapped errors.
        return getClass().getSimpleName();
    }
}
