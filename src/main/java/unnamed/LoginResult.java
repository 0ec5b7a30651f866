/*
 * A login reply as parsed from JSON; its fields are filled by the parser and read by LoginCall and
 * LoginHelper.
 */
package unnamed;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.User;
import com.vallenix.android.s.data.UserInfo;

/**
 * The server's answer to a login or a guest login: the user, the profile and the session that
 * later calls send.
 */
public final class LoginResult implements IJsonable {
    public User user;
    public UserInfo userInfo;
    /**
     * Stored by LoginCall through AccountManager.setSessionId.
     */
    public String sessionId;
}
