/*
 * Offers two majors, codes 2 and 1 in that order, as a single-choice list through SubjectAdapter.
 * onCreate reads the user's current major into the static field returned by getMajor and attaches
 * MajorChoiceListener. chooseMajor sends the new value to UpdateMajorApi with a null context,
 * sends a local "update.major" broadcast, and finishes with RESULT_OK.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.SingleChoiceListView;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ApiContext;
import unnamed.BroadcastIntent;
import unnamed.LocalBroadcastHelper;
import unnamed.SubjectAdapter;
import unnamed.UpdateMajorApi;
import unnamed.ViewId;

public class MajorSettingActivity extends BaseActivity {

	@ViewId(value = R.id.list_view)
	private SingleChoiceListView majorList;
	SubjectAdapter adapter;
	List<Integer> majorOptions;
	/**
	 * Static, so getMajor works without an instance; it holds the major read at the latest
	 * onCreate, not the newly chosen one.
	 */
	private static int major;

	// Saves the chosen major and notifies listeners of the change
	static void chooseMajor(MajorSettingActivity activity, int newMajor) {
		// Unlike the exam-year page, there is no login path: the choice is always sent to the API
		// before the page closes.
		new UpdateMajorApi(newMajor).call((ApiContext) null);
		BroadcastIntent intent = new BroadcastIntent("update.major");
		LocalBroadcastHelper.getInstance().sendBroadcast(intent);
		activity.setResult(RESULT_OK);
		activity.finish();
	}

	public static int getMajor() {
		return major;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_major_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		majorOptions = new ArrayList<Integer>();
		majorOptions.add(2);
		majorOptions.add(1);

		major = AccountManager.getUserInfo().getCurrentInfo().getMajor();
		adapter = new SubjectAdapter(this);
		majorList.setAdapter(adapter);
		majorList.setOnChoiceChangedListener(new MajorChoiceListener(this));

		adapter.setItems(majorOptions);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyListColor(this.majorList, R.color.divider_list);
		ThemePlugin.getInstance().applyListStyle(this.majorList);
	}
}
