/*
 * Posts the phase change to /profile/info. The same change serves as both the form and the local
 * change, so it applies to the account at once.
 */
package unnamed;

import com.vallenix.android.s.data.UserInfo;

/**
 * Makes phaseId (1 junior, 2 senior) the user's study phase.
 */
public class PhaseUpdateRequest extends ProfileUpdateApi {
    public PhaseUpdateRequest(int phaseId) {
        super("/profile/info", UserInfo.buildUpdatePhase(phaseId), UserInfo.buildUpdatePhase(phaseId));
    }
}
