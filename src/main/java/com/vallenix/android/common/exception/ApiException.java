/*
 * Base checked exception for failed server calls; its four constructors mirror Exception's, so
 * subclasses can pass a message, a cause, both, or neither.
 */
package com.vallenix.android.common.exception;

/**
 * A server call that did not give a usable result.
 */
public class ApiException extends Exception {
    public ApiException() {
    }

    public ApiException(String message) {
        super(message);
    }

    public ApiException(Throwable cause) {
        super(cause);
    }

    public ApiException(String message, Throwable cause) {
        super(message, cause);
    }
}
