/*
 * Posts a Form holding the phone to the verify-code url through BasePostApi. The body is ignored
 * on success, and two status codes are turned into hooks for subclasses to override.
 */
package unnamed;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.json.IJsonable;

/**
 * Asks the server to send an SMS code to a phone. 400 (a number it will not take) goes to
 * onServerError, 409 (a code sent a moment ago is still good) to onCodeAlreadySent.
 */
public class SendVerifyCodeApi extends BasePostApi {
    public SendVerifyCodeApi(String phone) {
        super(Config.getInstance().getUrl("/accounts/verify-code"), new Form(phone));
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return null;
    }

    @Override
    protected boolean onHttpStatusException(HttpStatusException e) {
        // Returning true marks 400 and 409 as handled; any other status goes to the base handling.
        if (e.getStatusCode() == 400) {
            onServerError();
            return true;
        } else if (e.getStatusCode() == 409) {
            onCodeAlreadySent();
            return true;
        }
        return super.onHttpStatusException(e);
    }

    protected void onServerError() {
    }

    protected void onCodeAlreadySent() {
    }

    /**
     * Implements IJsonable, so its phone field is what the request carries.
     */
    static final class Form implements IJsonable {
        final String phone;

        Form(String phone) {
            this.phone = phone;
        }
    }
}
