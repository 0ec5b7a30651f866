/*
 * Keeps files and their uris in two parallel lists. When upload starts the call, writeRequest
 * builds the whole multipart body in memory and parseResponse maps the answer to ImageMeta[].
 * Index i of the result belongs to getUri(i), so all files must be added before upload. Refusals
 * by size or type go to onRefused, and other error statuses follow BaseApi's path.
 */
package unnamed;

import android.net.Uri;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.data.addon.ImageMeta;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * Uploads the added image files to a folder in one multipart POST. The server answers with one
 * ImageMeta per file, in the order the files were added; a file it will not take (413, 415)
 * goes to onRefused.
 */
public abstract class ApiUploadTask extends BaseApi {
    /**
     * Has the same order and length as files: entry i names the bytes at index i of files.
     */
    protected final List<Uri> uris = new ArrayList<Uri>();
    private final List<byte[]> files = new ArrayList<byte[]>();

    public ApiUploadTask(String folder) {
        super(ImageUrls.getImageUploadUrl(folder), null);
    }

    /** Reads and closes the stream; uri names the file in the results. */
    public void addFile(Uri uri, InputStream in) throws IOException {
        // The bytes are added first, so when reading throws neither list grows and the two stay
        // aligned.
        files.add(IoUtils.readBytes(in));
        uris.add(uri);
    }

    public Uri getUri(int i) {
        return uris.get(i);
    }

    public void upload(FbActivity activity) {
        call(activity);
    }

    @Override
    protected void writeRequest(HttpURLConnection c) throws IOException {
        // Made unique per call from the nanosecond clock.
        String boundary = "----upload" + System.nanoTime();
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        for (int i = 0; i < files.size(); i++) {
            // Each part is a form field named file with a generated filename, so two files give
            // image0 and image1.
            body.write(("--" + boundary + "\r\nContent-Disposition: form-data; name=\"file\"; filename=\"image" + i
                    + "\"\r\nContent-Type: application/octet-stream\r\n\r\n").getBytes("UTF-8"));
            body.write(files.get(i));
            body.write("\r\n".getBytes("UTF-8"));
        }
        // The closing delimiter, with two trailing dashes, ends the body. With no files added, the
        // body is this line alone.
        body.write(("--" + boundary + "--\r\n").getBytes("UTF-8"));
        writeBody(c, "multipart/form-data; boundary=" + boundary, body.toByteArray());
    }

    protected Class<?> getResponseType() {
        return ImageMeta[].class;
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        return JsonMapper.fromJson(response.getText(), getResponseType());
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // 413 means the body was too large and 415 that its media type was not accepted.
        if (e.getStatusCode() == 413 || e.getStatusCode() == 415) {
            return onRefused();
        }
        // Any other status goes to BaseApi's hook, which leaves it to onFailed.
        return super.onHttpStatusException(e);
    }

    /** The server would not take a file; returns whether that is dealt with. */
    protected boolean onRefused() {
        // Returning false lets onFailed report the refusal. A subclass returns true once it has
        // told the user itself.
        return false;
    }
}
