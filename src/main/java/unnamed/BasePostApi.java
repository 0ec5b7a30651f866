/*
 * Sends the form as a UTF-8 JSON body through writeBody, with the matching content type.
 */
package unnamed;

import java.io.IOException;
import java.net.HttpURLConnection;

/**
 * A call that POSTs its form (as JSON) to the url.
 */
public abstract class BasePostApi extends BaseApi {
    public BasePostApi(String url, Object form) {
        super(url, form);
    }

    @Override
    protected void writeRequest(HttpURLConnection c) throws IOException {
        writeBody(c, "application/json; charset=utf-8", JsonMapper.toJson(form).getBytes("UTF-8"));
    }
}
