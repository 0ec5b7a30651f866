package unnamed;

import java.nio.charset.Charset;

/**
 * A server's answer to a call that went well: status, content type and body.
 */
public class ApiResponse {
    private final int statusCode;
    private final String contentType;
    private final byte[] body;

    public ApiResponse(int statusCode, String contentType, byte[] body) {
        this.statusCode = statusCode;
        this.contentType = contentType;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public String getContentType() {
        return contentType;
    }

    public byte[] getBytes() {
        return body;
    }

    public String getText() {
        return new String(body, Charset.forName("UTF-8"));
    }
}
