/*
 * Hashes the password with SHA-256 and renders the 32 digest bytes as 64 lowercase hex characters.
 */
package unnamed;

import java.security.MessageDigest;

/**
 * Turns a typed password into what is sent to the server, which never sees the password itself:
 * the hex SHA-256 digest of its UTF-8 bytes.
 */
public final class PasswordEncryptor {
    private PasswordEncryptor() {
    }

    public static String encrypt(String password) throws Exception {
        byte[] digest = MessageDigest.getInstance("SHA-256").digest(password.getBytes("UTF-8"));
        StringBuilder hex = new StringBuilder();
        for (byte b : digest) {
            // Masking with 0xff turns a negative byte into 0–255, and %02x keeps the leading zero:
            // byte -1 gives "ff" and byte 5 gives "05".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }
}
