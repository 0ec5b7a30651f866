/*
 * Appends a signature to a token: the token, a dot, then the lowercase hex HMAC-SHA256 of the
 * token's UTF-8 bytes under a fixed key. The server can recompute the same signature to check it.
 * A fresh Mac is built per call, so calls share no state.
 */
package unnamed;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signs a guest's trial token so the server can tell it came from the app: the token, a dot and
 * the hex HMAC-SHA256 of the token under the key the server holds too.
 */
public final class TokenUtils {
    private static final String KEY = "vallenix-trial-v1";

    private TokenUtils() {
    }

    public static String generate(String token) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        // The key and the token are both encoded as UTF-8, so a non-ASCII token signs the same way
        // on any device.
        mac.init(new SecretKeySpec(KEY.getBytes("UTF-8"), "HmacSHA256"));
        StringBuilder signed = new StringBuilder(token).append('.');
        for (byte b : mac.doFinal(token.getBytes("UTF-8"))) {
            // The & 0xff keeps negative bytes from sign-extending: byte -1 prints "ff". Each of
            // the 32 bytes gives two hex digits, so 64 characters follow the dot.
            signed.append(String.format("%02x", b & 0xff));
        }
        return signed.toString();
    }
}
