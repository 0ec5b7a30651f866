/*
 * An ApiException that is always given both a message and the parse error as its cause.
 */
package com.vallenix.android.common.exception;

/**
 * Text that should have been JSON of some shape was not.
 */
public class JsonException extends ApiException {
    public JsonException(String message, Throwable cause) {
        super(message, cause);
    }
}
