/*
 * Has a fixed message and extends Exception directly, so catch blocks for ApiException never take
 * it.
 */
package com.vallenix.android.common.exception;

/**
 * A call cancelled before it finished; not an ApiException, so callers tell the two apart.
 */
public class RequestAbortedException extends Exception {
    public RequestAbortedException() {
        super("request aborted");
    }
}
