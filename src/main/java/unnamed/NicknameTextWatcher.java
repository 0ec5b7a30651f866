package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.vallenix.android.s.activity.portal.UserInfoEditActivity;

/**
 * Checks the profile form's nickname as it is typed (shown in the form's tip) and redraws the
 * next button.
 */
public final class NicknameTextWatcher implements TextWatcher {
    private final UserInfoEditActivity activity;

    public NicknameTextWatcher(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        UserInfoEditActivity.validateNickname(activity);
        UserInfoEditActivity.refreshRightButton(activity);
    }
}
