/*
 * Sends a nickname change through UpdateNicknameApi, with a StringTitleFragment as the loading
 * dialog. A success copies the returned values into the stored account and closes the screen. The
 * statuses 403, 409 and 412 each show their own toast and count as handled.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;

import unnamed.AccountManager;
import unnamed.BaseDialogFragment;
import unnamed.StringTitleFragment;
import unnamed.ToastUtils;
import unnamed.UpdateNicknameApi;

/**
 * Submits the new nickname. On success the stored user info is updated and saved, then the screen
 * closes with RESULT_OK.
 */
final class NicknameSubmitApi extends UpdateNicknameApi {
	final EditNickActivity activity;

	NicknameSubmitApi(EditNickActivity activity,
			String nickname) {
		super(nickname);
		this.activity = activity;
	}

	@Override
	protected final void onSuccess(Object result) {
		UserInfo userInfo = (UserInfo) result;
		// The parent's onSuccess runs first, before the stored account is touched.
		super.onSuccess(userInfo);
		// The stored copy takes the nickname and time returned by the server, not the typed text.
		AccountManager.getUserInfo().setNickname(userInfo.getNickname());
		AccountManager.getUserInfo().setNicknameUpdatedTime(
				userInfo.getNicknameUpdatedTime());
		// Saved after both setters, so the persisted copy holds the nickname and its time
		// together.
		AccountManager.saveUserInfo();
		ToastUtils.show(R.string.tip_nickname_saved, true);
		// setResult comes before finish so the calling screen receives RESULT_OK.
		activity.setResult(Activity.RESULT_OK);
		activity.finish();
	}

	@Override
	protected final Class<? extends BaseDialogFragment> getLoadingDialogClass() {
		return StringTitleFragment.class;
	}

	@Override
	protected final boolean onHttpStatusException(HttpStatusException e) {
		// handled stays true for the three codes dealt with here; for any other code it takes
		// whatever the parent's handler returns.
		boolean handled = true;
		int statusCode = e.getStatusCode();
		// 403 shows the same toast as the local forbidden-name check, and 412 is the 30-day limit.
		// Other codes go to the default handling.
		if (statusCode == 403) {
			ToastUtils.show(R.string.tip_nickname_forbidden, false);
		} else if (statusCode == 409) {
			ToastUtils.show(R.string.tip_nickname_taken, false);
		} else if (statusCode == 412) {
			ToastUtils.show("30天之内只能修改一次", false);
		} else {
			handled = super.onHttpStatusException(e);
		}
		return handled;
	}
}
