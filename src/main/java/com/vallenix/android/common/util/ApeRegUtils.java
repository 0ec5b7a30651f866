/*
 * Classifies account strings with plain checks, and validates them with stricter regular
 * expressions.
 */
package com.vallenix.android.common.util;

import java.util.regex.Pattern;

/**
 * Tells what kind of account name was typed (mobile number, email or other) and how a login
 * proves it (password or SMS code).
 */
public final class ApeRegUtils {
    /**
     * Matches exactly eleven digits beginning with 1, over the whole string.
     */
    private static final Pattern MOBILE = Pattern.compile("1\\d{10}");
    private static final Pattern EMAIL = Pattern.compile("[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+");

    public enum AccountType {
        MOBILE, EMAIL, OTHER
    }

    public enum LoginType {
        PASSWORD, VERICODE
    }

    private ApeRegUtils() {
    }

    /** EMAIL when it has an @, MOBILE when it is all digits, else OTHER; null counts as OTHER. */
    public static AccountType getAccountType(String account) {
        if (account == null) {
            return AccountType.OTHER;
        }
        // Any '@' gives EMAIL even when isEmail would fail, and any all-digit string gives MOBILE.
        // For example, "12345" is MOBILE here, though isMobile needs a 1 and ten more digits; an
        // empty string is OTHER.
        if (account.indexOf('@') >= 0) {
            return AccountType.EMAIL;
        }
        return isNumeric(account) ? AccountType.MOBILE : AccountType.OTHER;
    }

    public static boolean isNumeric(String s) {
        // Here \d matches ASCII digits only.
        return s != null && s.matches("\\d+");
    }

    public static boolean isMobile(String s) {
        return s != null && MOBILE.matcher(s).matches();
    }

    public static boolean isEmail(String s) {
        return s != null && EMAIL.matcher(s).matches();
    }
}
