/*
 * Sets the exam year through ProfileUpdateApi by building a phase change for the user's current
 * phase.
 */
package unnamed;

import com.vallenix.android.s.data.UserInfo;

/**
 * Sets the exam year of the user's current phase.
 */
public class UpdateExamYearApi extends ProfileUpdateApi {
    public UpdateExamYearApi(int examYear) {
        // Calls change twice, giving two equal but separate UserInfo objects, one for each of the
        // two ProfileUpdateApi arguments.
        super("/profile/info", change(examYear), change(examYear));
    }

    private static UserInfo change(int examYear) {
        UserInfo.UserPhaseInfo info = new UserInfo.UserPhaseInfo();
        info.setExamYear(examYear);
        // Uses the current phase id at construction time, so the change targets the phase active
        // when the request is built.
        return phaseChange(AccountManager.getPhaseId(), info);
    }
}
