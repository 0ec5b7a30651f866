/*
 * Wraps the raw bytes of a body so callers can take them as they are or decoded as text.
 */
package unnamed;

import java.nio.charset.Charset;

/**
 * The body of a server's answer to a call that went well.
 */
public class ApiResponse {
    private final byte[] body;

    public ApiResponse(byte[] body) {
        this.body = body;
    }

    public byte[] getBytes() {
        // Returns the array itself, not a copy, so changes to it show through getText.
        return body;
    }

    public String getText() {
        // Decoded anew as UTF-8 on each call.
        return new String(body, Charset.forName("UTF-8"));
    }
}
