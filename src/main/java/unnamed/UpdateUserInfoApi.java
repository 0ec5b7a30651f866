/*
 * Posts a UserInfo change to the profile address and parses the reply back into UserInfo. Failures
 * always pass through the final onFailed into onError. Subclasses override onError to react, and
 * execute starts the call from an activity.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.data.UserInfo;

/**
 * Sends a change of the profile (phase, nickname, a phase's school and exam year); the server
 * answers with the profile as it now stands. Failures go to onError; a "saving" dialog shows
 * meanwhile.
 */
public class UpdateUserInfoApi extends BasePostApi {
    public UpdateUserInfoApi(UserInfo change) {
        super(Config.getInstance().getUrl("/profile/info"), change);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), UserInfo.class);
    }

    @Override
    protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
        return ProgressDialogFragment.class;
    }

    @Override
    protected final void onFailed(ApiException e) {
        // onFailed is final, so the one override point for failures is onError.
        onError(e);
    }

    /**
     * By default a failure is only logged under this call's name; nothing is shown to the user.
     */
    public void onError(ApiException e) {
        LogUtils.error(this, getApiName(), e);
    }

    public void execute(FbActivity activity) {
        // The activity passed in is what call receives, so the call runs from that screen.
        call(activity);
    }
}
