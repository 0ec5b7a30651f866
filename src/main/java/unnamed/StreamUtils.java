package unnamed;

import java.io.IOException;
import java.io.InputStream;

/** Whole streams as text (UTF-8); the stream is read to its end. */
public final class StreamUtils {
    private StreamUtils() {
    }

    public static String readString(InputStream in) throws IOException {
        return IoUtils.readString(in);
    }
}
