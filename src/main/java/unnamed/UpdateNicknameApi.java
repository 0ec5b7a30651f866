/*
 * Sends a new nickname to the profile's nickname address and reads the reply as UserInfo. On
 * success it merges that reply into the account's current user. The request body is the one-field
 * Form, so only the nickname goes out.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.UserInfo;

/**
 * Changes the logged-in user's nickname; the server answers with the user info as it now stands
 * (nickname and the time it was changed), which the account takes in.
 */
public class UpdateNicknameApi extends BasePostApi {
    public UpdateNicknameApi(String nickname) {
        super(Config.getInstance().getUrl("/profile/nickname"), new Form(nickname));
    }

    @Override
    protected Object parseResponse(ApiResponse response) throws ApiException {
        return JsonMapper.fromJson(response.getText(), UserInfo.class);
    }

    /** The account's user takes the new nickname too, so every screen shows it. */
    @Override
    protected void onSuccess(Object result) {
        com.vallenix.android.s.data.User user = AccountManager.getUser();
        // The user stays as it was when no one is logged in or the reply parsed to null.
        if (user != null && result != null) {
            user.updateUserInfo((UserInfo) result);
        }
    }

    /**
     * Request body; its single field carries the nickname exactly as the constructor got it.
     */
    static final class Form implements IJsonable {
        final String nickname;

        Form(String nickname) {
            this.nickname = nickname;
        }
    }
}
