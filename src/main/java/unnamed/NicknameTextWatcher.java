/*
 * After every edit to the nickname field, this watcher first validates the nickname, then
 * refreshes the form's right button.
 */
package unnamed;

import android.text.Editable;

import com.vallenix.android.s.activity.portal.UserInfoEditActivity;

/**
 * Checks the profile form's nickname as it is typed (shown in the form's tip) and redraws the
 * next button.
 */
public final class NicknameTextWatcher extends AfterTextWatcher {
    private final UserInfoEditActivity activity;

    public NicknameTextWatcher(UserInfoEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void afterTextChanged(Editable s) {
        UserInfoEditActivity.validateNickname(activity);
        UserInfoEditActivity.refreshRightButton(activity);
    }
}
