/*
 * Posts a login form to "/accounts/login" and parses the reply into a LoginResult. While the call
 * runs, LoginTitleFragment is the loading dialog. Form puts the one credential into the password
 * field or the vericode field, chosen by the login type.
 */
package unnamed;

import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.json.IJsonable;

/**
 * Logs in with an account and its encoded password, or with a phone and an SMS code (which
 * registers an unknown phone); the result is a LoginResult. The "logging in" dialog shows
 * meanwhile.
 */
public class LoginApi extends BasePostApi {
    public LoginApi(String account, ApeRegUtils.LoginType loginType, String credential) {
        // The form is built from the three arguments and sent as the request body.
        super(Config.getInstance().getUrl("/accounts/login"), new Form(account, loginType, credential));
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), LoginResult.class);
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return LoginTitleFragment.class;
    }

    /**
     * The JSON body of the login request; its field names are the keys the server receives.
     */
    static final class Form implements IJsonable {
        final String account;
        final String loginType;
        final String password;
        final String vericode;

        Form(String account, ApeRegUtils.LoginType loginType, String credential) {
            this.account = account;
            // The enum constant's name, such as "PASSWORD", is sent as is.
            this.loginType = loginType.name();
            // Only the field that matches the type holds the credential; the other stays null. A
            // PASSWORD login fills password and leaves vericode null.
            this.password = loginType == ApeRegUtils.LoginType.PASSWORD ? credential : null;
            this.vericode = loginType == ApeRegUtils.LoginType.VERICODE ? credential : null;
        }
    }
}
