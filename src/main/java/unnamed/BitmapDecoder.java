package unnamed;

import android.graphics.Bitmap;
import android.net.Uri;

import java.io.IOException;

/** Decodes local images within a size (BitmapUtils). */
public final class BitmapDecoder {
    private BitmapDecoder() {
    }

    public static Bitmap decodeSampled(Uri uri, int width, int height, boolean keepRatio) throws IOException {
        return BitmapUtils.decodeScaledBitmap(uri, width, height, keepRatio);
    }
}
