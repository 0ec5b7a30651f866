/*
 * A BaseApi with no parameters whose parseResponse decodes the raw response body with
 * BitmapFactory.
 */
package unnamed;

import android.graphics.BitmapFactory;

/**
 * Fetches an image; the result is its Bitmap, or null if the bytes are no image.
 */
public class GetImageApi extends BaseApi {
    public GetImageApi(String url) {
        super(url, null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        byte[] bytes = response.getBytes();
        // decodeByteArray returns null, instead of throwing, when the bytes are not a decodable
        // image.
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }
}
