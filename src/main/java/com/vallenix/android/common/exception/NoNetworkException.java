/*
 * An ApiException wrapping the connection failure as its cause, which also supplies its message.
 */
package com.vallenix.android.common.exception;

/**
 * No network was up, or the server could not be reached.
 */
public class NoNetworkException extends ApiException {
    public NoNetworkException(Throwable cause) {
        super(cause);
    }
}
