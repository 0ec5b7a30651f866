/*
 * Validates text the user types. Each rule has a String form and a boolean form, and the boolean
 * form passes the String form's result through toastIfError. isValid, check and validateNickname
 * all run getErrorMessage, validateLength runs checkLength, and checkVerifyCode runs
 * validateVerifyCode. Phone and email patterns come from ApeRegUtils, and most messages come from
 * string resources.
 */
package unnamed;

import android.content.Context;

import com.vallenix.android.common.util.ApeRegUtils;

/**
 * Checks of typed text: nicknames (type 0) and group name cards (type 1), lengths, phone numbers,
 * accounts and SMS codes. The String methods return the message to show, or null when the text
 * passes; the boolean ones show that message as a toast and tell whether the text passed.
 */
public final class InputValidator {
    public static final int TYPE_NAME_CARD = 1;

    private InputValidator() {
    }

    /** Nicknames: 2 to 8 Chinese characters, letters, digits or underscores; name cards: 1 to 16 characters. */
    public static String getErrorMessage(Context context, String text, int type) {
        // Null counts as empty, and the length is measured after trim, so "  ab " counts as two
        // characters.
        String s = text == null ? "" : text.trim();
        // Only type 1 selects the name-card rules; type 0 and every other value get the nickname
        // rules.
        if (type == TYPE_NAME_CARD) {
            return s.isEmpty() ? "请输入名片" : s.length() > 16 ? "名片不能超过16个字" : null;
        }
        if (s.isEmpty()) {
            return "请输入昵称";
        }
        if (s.length() < 2 || s.length() > 8) {
            return "昵称长度为2-8个字";
        }
        // Without the UNICODE flag, \w matches only ASCII letters, digits and underscore, and the
        // range adds the Chinese characters. So "ab_1" passes, while "a b" and "a-b" get the
        // character message.
        return s.matches("[\\w\\u4e00-\\u9fa5]+") ? null : "昵称只能包含中文、字母、数字和下划线";
    }

    public static boolean isValid(Context context, String text, int type) {
        return toastIfError(getErrorMessage(context, text, type));
    }

    public static boolean check(Context context, String text, int type) {
        return isValid(context, text, type);
    }

    public static boolean validateNickname(Context context, String text, int type) {
        return isValid(context, text, type);
    }

    /** tooShort below min characters, tooLong above max, else null. */
    public static String checkLength(String s, int min, int max, String tooShort, String tooLong) {
        int length = s == null ? 0 : s.length();
        // Null counts as length 0. With min 2 and max 8, "a" gives tooShort, "abcdefghi" gives
        // tooLong, and "abc" gives null.
        return length < min ? tooShort : length > max ? tooLong : null;
    }

    public static String validateLength(String s, int min, int max, String tooShort, String tooLong) {
        return checkLength(s, min, max, tooShort, tooLong);
    }

    public static String validatePhone(Context context, String mobile) {
        if (StringUtils.isEmpty(mobile)) {
            return context.getString(R.string.tip_phone_empty);
        }
        return ApeRegUtils.isMobile(mobile) ? null : context.getString(R.string.tip_phone_invalid);
    }

    public static boolean checkPhone(Context context, String mobile) {
        return toastIfError(validatePhone(context, mobile));
    }

    public static String validateAccount(Context context, ApeRegUtils.AccountType type, String account) {
        if (type == ApeRegUtils.AccountType.MOBILE) {
            return validatePhone(context, account);
        }
        if (type == ApeRegUtils.AccountType.EMAIL) {
            return ApeRegUtils.isEmail(account) ? null : context.getString(R.string.tip_email_invalid);
        }
        // Any account type other than MOBILE or EMAIL, including null, gets the invalid-account
        // message.
        return context.getString(R.string.tip_account_invalid);
    }

    /** SMS codes are 4 to 6 digits. */
    public static boolean validateVerifyCode(Context context, String code) {
        if (StringUtils.isEmpty(code)) {
            return toastIfError(context.getString(R.string.tip_verify_code_empty));
        }
        // Empty and malformed codes get different messages: "12345" passes, while "123" and "12a4"
        // get the wrong-code message.
        return toastIfError(code.matches("\\d{4,6}") ? null : context.getString(R.string.verify_code_wrong));
    }

    public static boolean checkVerifyCode(Context context, String code) {
        return validateVerifyCode(context, code);
    }

    private static boolean toastIfError(String error) {
        // A null or empty message both count as a pass, and no toast is shown for them.
        if (StringUtils.isNotEmpty(error)) {
            ToastUtils.show(error, false);
            return false;
        }
        return true;
    }
}
