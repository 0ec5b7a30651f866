/*
 * Compares the char against the ASCII ranges only, so full-width digits, accented letters and
 * other scripts give false.
 */
package com.vallenix.android.common.util;

/**
 * Character classes of passwords and catalog numbers: ASCII digits and ASCII letters only.
 */
public final class CharUtils {
    private CharUtils() {
    }

    public static boolean isDigit(char c) {
        return c >= '0' && c <= '9';
    }

    public static boolean isLetter(char c) {
        return (c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z');
    }
}
