/*
 * Runs a profile update in three stages. onBegin merges any local change into the stored UserInfo
 * and saves it. parseResponse reads the whole answer as a UserInfo. onSuccess installs that as the
 * account's info and then calls onSaved, the hook subclasses override.
 */
package unnamed;

import com.vallenix.android.s.data.UserInfo;

/**
 * POSTs a change of the profile to path; the server answers with the profile as it now stands,
 * which becomes the account's (then onSaved). A known local change is taken in at once, so the
 * screens show it while the call runs.
 */
public class ProfileUpdateApi extends BasePostApi {
    private final UserInfo localChange;

    public ProfileUpdateApi(String path, Object form, UserInfo localChange) {
        super(Config.getInstance().getUrl(path), form);
        this.localChange = localChange;
    }

    @Override
    protected void onBegin() {
        // With no local change, or no signed-in user info, the merge is skipped and the screens
        // wait for the answer.
        UserInfo info = AccountManager.getUserInfo();
        if (localChange != null && info != null) {
            info.merge(localChange);
            AccountManager.saveUserInfo();
        }
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), UserInfo.class);
    }

    @Override
    protected final void onSuccess(Object result) {
        AccountManager.setUserInfo((UserInfo) result);
        onSaved();
    }

    protected void onSaved() {
    }

    /** A change of the current phase (or phaseId) with its info filled in by the caller. */
    static UserInfo phaseChange(int phaseId, UserInfo.UserPhaseInfo info) {
        // Starts from the phase update for phaseId and attaches info to that phase;
        // ProvinceManager.updateSchool uses it to send a school.
        UserInfo change = UserInfo.buildUpdatePhase(phaseId);
        change.setPhaseInfo(phaseId, info);
        return change;
    }
}
