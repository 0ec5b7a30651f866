/*
 * Keeps the failing status code for callers and builds the message from it.
 */
package com.vallenix.android.common.exception;

/**
 * The server answered with an HTTP error status (400 and up).
 */
public class HttpStatusException extends ApiException {
    private final int statusCode;

    public HttpStatusException(int statusCode, String message) {
        // For example, 404 with "Not Found" gives "HTTP 404: Not Found", and 404 with a null
        // message gives "HTTP 404".
        super("HTTP " + statusCode + (message == null ? "" : ": " + message));
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
