/*
 * Checked exception whose message is always the fixed text "not logged in".
 */
package com.vallenix.android.uni.exception;

/**
 * Something needs a logged-in user and there is none.
 */
public class NotLoginException extends Exception {
    public NotLoginException() {
        super("not logged in");
    }
}
