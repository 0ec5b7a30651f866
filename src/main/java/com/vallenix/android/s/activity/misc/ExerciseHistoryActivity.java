/*
 * Shows the user's exercise history as a paged list with section headers, optionally filtered to
 * one subject. reloadList asks ExercisePageApi or AllSubjectsExercisePageApi for the page after
 * the last loaded item's updated time. appendPage and showLoadError handle the results: pages
 * accumulate in the SectionList dataList and the adapter is refilled from it. subjectId and the
 * scroll position survive recreation. An "update.exercise" broadcast clears the data and reloads
 * from the first page. Anonymous users also get register prompts, one in the layout and one as a
 * list footer.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Subject;
import com.vallenix.android.s.data.exercise.ExerciseInfo;
import com.vallenix.android.s.ui.misc.RegisterNowView;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.EmptyTipView;

import java.util.List;

import unnamed.AccountManager;
import unnamed.BackAndTextBarDelegate;
import unnamed.BroadcastConfig;
import unnamed.ChoiceAdapter;
import unnamed.CourseManager2;
import unnamed.Dimens;
import unnamed.ExerciseInfoAdapter;
import unnamed.ExerciseSectionizer;
import unnamed.ItemWrapper;
import unnamed.LogUtils;
import unnamed.RegisterNowViewDelegate;
import unnamed.SectionList;
import unnamed.StringUtils;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class ExerciseHistoryActivity extends BaseActivity {
	@ViewId(value = R.id.title_bar)
	private BackAndTextBar titleBar;
	@ViewId(value = R.id.list_view)
	ListViewWithLoadMore listView;
	@ViewId(value = R.id.empty_tip_view)
	EmptyTipView emptyView;
	@ViewId(value = R.id.register_now_view)
	private RegisterNowView registerView;
	/**
	 * -1 means all subjects; it selects both the filter label and which page API reloadList calls.
	 */
	int subjectId = -1;
	int[] scrollPosition = null;
	/**
	 * Position passed to updateSubjectTitle after each page; the initial -1 leaves the header text
	 * unset.
	 */
	int selectedIndex = -1;
	ExerciseInfoAdapter adapter;
	@ViewId(value = R.id.subject_info)
	TextView subjectTitle;
	SectionList<ExerciseInfo> dataList;
	private BackAndTextBarDelegate titleBarDelegate = new ExerciseFilterBarDelegate(this);

	ChoiceAdapter choiceListener = new SubjectFilterAdapter(this);

	private RegisterNowViewDelegate registerDelegate = new HistoryRegisterDelegate(
			this);

	static void showLoadError(ExerciseHistoryActivity activity, ApiException e) {
		LogUtils.error(activity, "", e);
		if (e instanceof NoNetworkException) {
			ToastUtils.show(R.string.toast_no_network, false);
		} else {
			ToastUtils.show(R.string.toast_load_failed, false);
		}
		// With nothing loaded the list is marked as having no more. Otherwise loading ends,
		// canLoadMore is cleared and the loaded items stay.
		if (activity.adapter.getDataCount() == 0) {
			activity.listView.setNoMore();
		} else {
			activity.listView.setLoading(false);
			activity.listView.canLoadMore = false;
		}
	}

	static void appendPage(ExerciseHistoryActivity activity, List list) {
		// The load-more listener is attached only while the adapter is still empty, that is on the
		// first page after onCreate or after a broadcast clear.
		if (activity.adapter.getDataCount() == 0) {
			activity.listView.setOnLoadMoreListener(new ExerciseLoadMoreListener(activity));
		}
		// dataList keeps every page, and the adapter receives its full sectioned item list each
		// time, not just the new page.
		activity.dataList.addAll(list);
		activity.adapter.setItems(activity.dataList.getItems());
		// An empty result after the first page shows the empty tip and hides both the list and the
		// subject header.
		if (activity.adapter.isEmpty()) {
			activity.emptyView.setVisibility(View.VISIBLE);
			activity.emptyView.setTip("", "暂无练习", R.drawable.icon_empty_tip);
			activity.listView.setVisibility(View.GONE);
			activity.subjectTitle.setVisibility(View.GONE);
		} else {
			activity.emptyView.setVisibility(View.GONE);
			activity.listView.setVisibility(View.VISIBLE);
			activity.subjectTitle.setVisibility(View.VISIBLE);
			activity.adapter.notifyDataSetChanged();
			activity.updateSubjectTitle(activity.selectedIndex);
		}
		// A page shorter than 15 items means there is nothing more to load
		if (list.size() < 15) {
			activity.listView.setNoMore();
		} else {
			activity.listView.setLoading(false);
			activity.listView.canLoadMore = true;
		}
	}

	static void showSectionTitleAt(ExerciseHistoryActivity activity, int position) {
		activity.updateSubjectTitle(position);
	}

	@Override
	public final String getPageName() {
		return "ExerciseHistory";
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.activity_exercise_history;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (savedInstanceState != null) {
			subjectId = savedInstanceState.getInt("subject_id", -1);
			scrollPosition = savedInstanceState.getIntArray("scroll_y");
		}

		updateRightText();
		titleBar.getRightTextView().setCompoundDrawablePadding(Dimens.drawablePadding);
		titleBar.setDelegate(titleBarDelegate);

		listView.setOnItemClickListener(new ExerciseItemClickListener(this));
		listView.setOnScrollListener(new ExerciseListScrollListener(this));
		adapter = new ExerciseInfoAdapter(this);
		listView.setAdapter(adapter);

		dataList = new SectionList<ExerciseInfo>(new ExerciseSectionizer());

		registerView.setDelegate(registerDelegate);
		RegisterNowView registerView1;
		registerView1 = registerView;
		// Anonymous users see the layout's register view and also a second one, with its content
		// hidden, added as a list footer.
		int visible = AccountManager.isAnonymous() ? View.VISIBLE : View.GONE;
		registerView1.setVisibility(visible);
		if ( AccountManager.isAnonymous() ){
			registerView1 = new RegisterNowView(this);
			registerView1.hideContent();
			listView.addFooterView(registerView1);
		}

		// The adapter is empty here, so the first request uses an updated time of 0.
		reloadList();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("subject_id", subjectId);
		outState.putIntArray("scroll_y", scrollPosition);
	}

	@Override
	public final BroadcastConfig configureReceiver() {
		return super.configureReceiver().addConfig("update.exercise", this);
	}

	@Override
	public final void onBroadcast(Intent intent) {
		// Both the adapter and dataList are cleared first, so reloadList sends time 0 and the
		// sections are rebuilt from scratch.
		if (intent.getAction().equals("update.exercise")) {
			adapter.clear();
			dataList.clear();
			reloadList();
		} else {
			super.onBroadcast(intent);
		}
	}

	final void updateRightText() {
		String rightText;
		if (subjectId == -1) {
			rightText = "筛选";
		} else {
			Subject subject = CourseManager2.getSubject(subjectId);
			if (subject != null && StringUtils.isNotEmpty(subject.getName())) {
				// The label is the subject name's first character; an unknown subject or an empty
				// name falls back to the default filter label.
				rightText = String.format("%s", subject.getName().substring(0, 1));
			} else {
				rightText = "筛选";
			}
		}
		titleBar.setRightText(rightText);
	}

	final void reloadList() {
		listView.setLoading(true);
		subjectTitle.setVisibility(View.GONE);
		long updatedTime = 0L;
		// The last adapter item is an ItemWrapper holding an ExerciseInfo; its updated time is the
		// cursor for the next page.
		if (!adapter.isEmpty()) {
			ItemWrapper lastItem = (ItemWrapper) adapter.getLastItem();
			updatedTime = ((ExerciseInfo) lastItem.data).getUpdatedTime();
		}

		if (subjectId != -1) {
			new ExercisePageApi(this, subjectId, updatedTime).call(this);
		} else {
			new AllSubjectsExercisePageApi(this, updatedTime).call(this);
		}

	}

	private void updateSubjectTitle(int position) {
		// Positions outside the data, including -1, leave the header text as it was.
		if (position >= 0 && position < adapter.getDataCount()) {
			ItemWrapper itemWrapper = (ItemWrapper) adapter.getItem(position);
			subjectTitle.setText(itemWrapper.sectionTitle);
		}
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyBackgroundColor(this.subjectTitle, R.color.bg_section_hint);
		ThemePlugin.getInstance().applyCompoundDrawable(this.titleBar.getRightTextView(), R.drawable.icon_filter);
	}
}
