/*
 * Posts the token. On the request thread, parseResponse splits the answer into the user it returns
 * and the session and profile it keeps in fields. Back on the main thread, onSuccess saves the
 * session and then onEnd saves the profile, in that order. onFailed is final and forwards to
 * onError, so subclasses override onError to handle failures.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.UserInfo;

/**
 * The guest login: sends the signed trial token; the server answers with the guest user (the
 * same one each time for one token), its profile and a session, which are kept. onSuccess gets
 * the User; failures go to onError.
 */
public class ApiRequestCallback extends BasePostApi {
    /**
     * Volatile because it is written on the request thread and read on the main thread.
     */
    private volatile String sessionId;
    private volatile UserInfo userInfo;

    public ApiRequestCallback(String signedToken) {
        super(Config.getInstance().getUrl("/accounts/trial"), new Form(signedToken));
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        LoginResult result = JsonMapper.fromJson(response.getText(), LoginResult.class);
        sessionId = result.sessionId;
        userInfo = result.userInfo;
        return result.user;
    }

    @Override
    protected void onSuccess(Object user) {
        AccountManager.setSessionId(sessionId);
    }

    /** The profile is kept after onSuccess, whose caller may then set the user anew (which drops the profile). */
    @Override
    protected void onEnd() {
        // After a failure no profile was parsed, so nothing is saved.
        if (userInfo != null) {
            AccountManager.setUserInfo(userInfo);
        }
    }

    @Override
    protected final void onFailed(ApiException e) {
        onError(e);
    }

    public void onError(ApiException e) {
        LogUtils.error(this, getApiName(), e);
    }

    /** Runs the call for the screen of the task it belongs to, or on its own when task is null. */
    public void execute(RequestTask<?> task) {
        // A null task runs the call with no screen and so with no loading dialog.
        call(task == null ? null : task.activity);
    }

    /**
     * The request body, which JsonMapper serializes as the posted JSON.
     */
    static final class Form implements IJsonable {
        final String token;

        Form(String token) {
            this.token = token;
        }
    }
}
