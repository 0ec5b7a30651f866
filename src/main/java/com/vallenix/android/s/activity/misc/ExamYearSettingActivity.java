/*
 * Lets the user pick an exam year from a short computed list. onCreate reads the is_login flag and
 * the current exam_year from the intent, sets the title by user type, and fills YearAdapter.
 * ExamYearChoiceListener leads to chooseYear. During login the year goes back in the result
 * intent. Otherwise UpdateExamYearApi is called with a null context and a plain RESULT_OK is
 * returned.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.SingleChoiceListView;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import unnamed.AccountManager;
import unnamed.ApiContext;
import unnamed.TimeFormatter;
import unnamed.UpdateExamYearApi;
import unnamed.ViewId;
import unnamed.YearAdapter;

public class ExamYearSettingActivity extends BaseActivity {
	@ViewId(value = R.id.title_bar)
	private BackBar titleBar;
	@ViewId(value = R.id.exam_year_list)
	private SingleChoiceListView yearList;
	YearAdapter adapter;
	List<Integer> yearOptions;
	/**
	 * Static, so getExamYear can read it without an instance; each onCreate overwrites it from the
	 * intent, with 0 when the extra is missing.
	 */
	private static int examYear;
	boolean fromLogin;

	// During login the chosen year is returned to the caller instead of being saved
	static void chooseYear(ExamYearSettingActivity activity, int year) {
		if (activity.fromLogin) {
			Intent intent = new Intent();
			intent.putExtra("exam_year", year);
			activity.setResult(RESULT_OK, intent);
		} else {
			new UpdateExamYearApi(year).call((ApiContext) null);
			activity.setResult(RESULT_OK);
		}
		activity.finish();
	}

	@Override
	protected final void initTitleBar() {
	}

	public static int getExamYear() {
		return examYear;
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_exam_year_setting;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.fromLogin = getIntent().getBooleanExtra("is_login", false);
		examYear = getIntent().getIntExtra("exam_year", 0);

		int COUNT;
		if (AccountManager.isHighSchoolUser()) {
			titleBar.setTitle(getString(R.string.title_gaokao_year));
			COUNT = 3;
		} else {
			titleBar.setTitle(getString(R.string.title_zhongkao_year));
			COUNT = 4;
		}

		adapter = new YearAdapter(this);
		yearList.setAdapter(adapter);
		yearList.setOnChoiceChangedListener(new ExamYearChoiceListener(this));

		yearOptions = new ArrayList<Integer>();

		// The list starts at the current year, moved one year later once today is on or after a
		// fixed date of the current year that differs by user type.
		int beginYear = TimeFormatter.getCurrentYear();
		Date now = new Date();
		Date threshold;
		if (AccountManager.isHighSchoolUser()) {
			threshold = TimeFormatter.createDate(beginYear, 5, 7);
		} else {
			threshold = TimeFormatter.createDate(beginYear, 6, 2);
		}
		if (!now.before(threshold)) {
			beginYear++;
		}

		// With start year Y and COUNT 3 the options are Y, Y+1, Y+2. A saved year below Y goes
		// first, one at Y+3 or later goes last, one inside the range is not added twice, and 0
		// adds nothing.
		if (examYear > 0 && examYear < beginYear) {
			yearOptions.add(examYear);
		}
		for (int i = 0; i < COUNT; i++) {
			yearOptions.add(beginYear);

			beginYear++;
		}
		// After the loop, beginYear is one past the last generated option.
		if (examYear >= beginYear) {
			yearOptions.add(examYear);
		}

		adapter.setItems(yearOptions);
		adapter.notifyDataSetChanged();
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyListColor(this.yearList, R.color.divider_list);
		ThemePlugin.getInstance().applyListStyle(this.yearList);
	}
}
