/*
 * Sets the major through ProfileUpdateApi: the single-entry map holds the major, and a phase
 * change records it for the current phase.
 */
package unnamed;

import com.vallenix.android.s.data.UserInfo;

import java.util.Collections;

/**
 * Sets the major (1 文科, 2 理科) of a senior high school user.
 */
public class UpdateMajorApi extends ProfileUpdateApi {
    public UpdateMajorApi(int major) {
        // The map carries the major under the key "major"; the UserInfo built by change is passed
        // separately.
        super("/profile/major", Collections.singletonMap("major", major), change(major));
    }

    private static UserInfo change(int major) {
        UserInfo.UserPhaseInfo info = new UserInfo.UserPhaseInfo();
        info.setMajor(major);
        // Tied to the current phase id at construction time.
        return phaseChange(AccountManager.getPhaseId(), info);
    }
}
