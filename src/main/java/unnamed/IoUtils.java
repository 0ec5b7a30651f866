/*
 * Drains an input stream into memory in 8192-byte chunks and closes it in finally, even when a
 * read throws. readString decodes those bytes as UTF-8.
 */
package unnamed;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Reads whole streams; each method closes the stream it read.
 */
public final class IoUtils {
    private IoUtils() {
    }

    public static byte[] readBytes(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                // Only the n bytes just read are copied, because the buffer's tail may still hold
                // data from an earlier, longer read.
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        } finally {
            in.close();
        }
    }

    /** The stream's text, read as UTF-8. */
    public static String readString(InputStream in) throws IOException {
        return new String(readBytes(in), "UTF-8");
    }
}
