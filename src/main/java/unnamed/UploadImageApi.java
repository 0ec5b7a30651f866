/*
 * Uploads one image as a single multipart part and returns the first ImageMeta the server lists.
 * The constructor reads the whole stream into memory, and writeRequest later wraps those bytes in
 * a one-part body. parseResponse and the final onSuccess narrow the result so that subclasses
 * override onSuccess(ImageMeta).
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.addon.ImageMeta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * Uploads one image (read from the stream, which is closed) to the url as multipart; the server
 * answers with what it stored, which onSuccess(ImageMeta) gets.
 */
public class UploadImageApi extends BaseApi {
    /**
     * The whole image, held in memory from construction until the request is written.
     */
    private final byte[] image;

    public UploadImageApi(String url, InputStream stream) throws IOException {
        super(url, null);
        // The stream is read in full here, so a read failure surfaces as an IOException from the
        // constructor.
        this.image = IoUtils.readBytes(stream);
    }

    @Override
    protected void writeRequest(HttpURLConnection c) throws IOException {
        // nanoTime makes the boundary differ per request; for example "----upload123" gives
        // delimiter lines "------upload123" and a closing "------upload123--".
        String boundary = "----upload" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The part is always named "file" and labelled image.jpg and image/jpeg, whatever the
        // bytes are.
        body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image.jpg\""
                + "\r\nContent-Type: image/jpeg\r\n\r\n").getBytes("UTF-8"));
        body.write(image);
        body.write(("\r\n--" + boundary + "--\r\n").getBytes("UTF-8"));
        writeBody(c, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        ImageMeta[] metas = JsonMapper.fromJson(response.getText(), ImageMeta[].class);
        // An empty or missing array gives null, which onSuccess(ImageMeta) then receives.
        return metas == null || metas.length == 0 ? null : metas[0];
    }

    @Override
    protected final void onSuccess(Object result) {
        onSuccess((ImageMeta) result);
    }

    public void onSuccess(ImageMeta meta) {
    }
}
