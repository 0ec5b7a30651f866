/*
 * Sorts an exception into a timeout or an aborted request by its type alone.
 */
package unnamed;

import com.vallenix.android.common.exception.RequestAbortedException;

import java.io.InterruptedIOException;
import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;

/** Kinds of network failure. */
public final class NetworkErrors {
    private NetworkErrors() {
    }

    public static boolean isTimeout(Exception e) {
        return e instanceof SocketTimeoutException;
    }

    /** The request was cut off: cancelled, or its connection closed under it. */
    public static boolean isAborted(Exception e) {
        // ConnectException is a SocketException, yet it means the connection never opened, so it
        // is left out. SocketTimeoutException is an InterruptedIOException and is counted as a
        // timeout instead.
        return e instanceof RequestAbortedException || (e instanceof SocketException && !(e instanceof ConnectException))
                || (e instanceof InterruptedIOException && !isTimeout(e));
    }
}
