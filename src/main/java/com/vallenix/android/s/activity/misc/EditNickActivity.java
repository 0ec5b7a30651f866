/*
 * Shows the user's nickname for editing, cut to eight characters, with a note about the 30-day
 * limit and, when known, the time of the last change. If that change is less than 30 whole days
 * old, onCreate disables the input and hides the save button and divider, so no submission can
 * start. Otherwise the save listener leads to submitNickname. It closes the page for an unchanged
 * name, stops on a failed validation or a forbidden word, and otherwise passes the name to
 * NicknameSubmitApi with this activity as context.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import java.text.SimpleDateFormat;
import java.util.Date;

import unnamed.AccountManager;
import unnamed.InputValidator;
import unnamed.ForbiddenWordFilter;
import unnamed.TimeManager;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class EditNickActivity extends BaseActivity {
	@ViewId(value = R.id.nickname_input)
	RichInputCell nicknameInput;

	@ViewId(value = R.id.save)
	private TextView saveButton;

	// Submits the new nickname; an unchanged nickname just closes the page
	static void submitNickname(EditNickActivity activity) {
		String inputText = activity.nicknameInput.getInputText();
		// The input is compared with the stored nickname, not the displayed one, so an untouched
		// input cut from a longer stored nickname counts as changed.
		if (inputText.equals(AccountManager.getUserInfo().getNickname())) {
			activity.finish();
		} else if (InputValidator.validateNickname(activity, inputText, 0)) {
			// The returned instance is discarded; only the static containsForbiddenWord check
			// below decides.
			ForbiddenWordFilter.getInstance();
			if (ForbiddenWordFilter.containsForbiddenWord(inputText)) {
				ToastUtils.show(R.string.tip_nickname_forbidden, false);
			} else {
				new NicknameSubmitApi(activity, inputText).call(activity);
			}
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_edit_nick;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		UserInfo userInfo = AccountManager.getUserInfo();
		String nickname = userInfo.getNickname();
		// A 10-character nickname shows only its first 8 characters.
		if (nickname.length() > 8) {
			nicknameInput.setInputText(nickname.substring(0, 8));
		} else {
			nicknameInput.setInputText(nickname);
		}
		String desc = "30天之内只能修改一次。";
		long lastUpdatedTime = userInfo.getNicknameUpdatedTime();
		// A zero or negative time counts as no recorded change: the note keeps only the limit
		// sentence and the input stays editable.
		if (lastUpdatedTime > 0) {
			desc += "\n上次修改昵称时间为"
					+ new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
							.format(new Date(lastUpdatedTime));
			// The nickname may only be changed once within 30 days
			if ((TimeManager.getInstance().getCurrentTime() - lastUpdatedTime) / 86400000L < 30) {
				nicknameInput.getInputView().setEnabled(false);
				nicknameInput.getSectionDividerView().setVisibility(View.GONE);
				saveButton.setVisibility(View.GONE);
			}
		}

		TextView descView = nicknameInput.getDescView();
		descView.setVisibility(View.VISIBLE);
		descView.setText(desc);

		saveButton.setOnClickListener(new NicknameSaveClickListener(this));
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyBackground(saveButton, R.drawable.btn_primary_bg);
		ThemePlugin.getInstance().applyTextColor(saveButton, R.color.btn_primary_text);
	}
}
