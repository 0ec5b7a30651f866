/*
 * Delegates to PasswordEncryptor, so every caller encodes a password the same way.
 */
package unnamed;

/**
 * The form a typed password is sent in: PasswordEncryptor's digest, so the login and the
 * password change send the same for one password.
 */
public final class PasswordDigest {
    private PasswordDigest() {
    }

    public static String encode(String password) throws Exception {
        // Any failure of the digest propagates to the caller.
        return PasswordEncryptor.encrypt(password);
    }
}
