/*
 * Shows a paged member list for the group id in the "group_id" extra and finishes when that extra
 * is missing. A member list passed as JSON in "member_list" is shown as the first batch; otherwise
 * the first page is requested through MemberPageApi. handleLoadSuccess and handleLoadError are the
 * callbacks for those requests. Success appends the members and moves the page counter forward
 * only after a full page, and an error shows a toast and turns off further loading.
 */
package com.vallenix.android.s.homework;

import android.os.Bundle;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.NoNetworkException;
import com.vallenix.android.common.ui.loadmore.ListViewWithLoadMore;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.List;

import unnamed.AccountManager;
import unnamed.CollectionUtils;
import unnamed.HomeworkGroupMemberAdapter;
import unnamed.JsonMapper;
import unnamed.LogUtils;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class HomeworkGroupMemberListActivity
        extends BaseActivity {

    @ViewId(R.id.list)
    ListViewWithLoadMore listView;

    private int groupId;
    private List<HomeworkGroupMember> members;

    HomeworkGroupMemberAdapter adapter;

    /**
     * Starts at 0 and grows by one for each batch of at least 15 members, including a full batch
     * taken from the intent.
     */
    private int page;

    static void handleLoadError(HomeworkGroupMemberListActivity activity, ApiException e) {
        LogUtils.error(activity, "", e);
        if (e instanceof NoNetworkException) {
            ToastUtils.show(R.string.toast_no_network, false);
        } else {
            ToastUtils.show(R.string.toast_load_failed, false);
        }
        // An empty list ends in the no-more state; otherwise the spinner stops and loading more is
        // turned off after the error.
        if (activity.adapter.getDataCount() == 0) {
            activity.listView.setNoMore();
        } else {
            activity.listView.setLoading(false);
            activity.listView.canLoadMore = false;
        }
    }

    static void handleLoadSuccess(HomeworkGroupMemberListActivity activity, HomeworkGroupMemberPage memberPage) {
        if (memberPage != null) {
            activity.showMembers(memberPage.getList());
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (parseIntent()) {
            adapter = new HomeworkGroupMemberAdapter(this);
            listView.setAdapter(adapter);

            if (!CollectionUtils.isEmpty(members)) {
                showMembers(members);
            } else {
                loadMembers();
            }
        } else {
            finish();
        }
    }

    private boolean parseIntent() {
        try {
            // A missing id becomes -1, which makes parseIntent return false; a member-list parse
            // failure is only logged, and the id alone decides the result.
            groupId = getIntent().getIntExtra("group_id", -1);
            members = JsonMapper.fromJson(
                    getIntent().getStringExtra("member_list"),
                    new MemberListTypeToken(this));
        } catch (Exception e) {
            LogUtils.error(this, "", e);
        }
        return groupId != -1;
    }

    final void loadMembers() {
        listView.setLoading(true);

        new MemberPageApi(this,
                AccountManager.getInstance().getUserId(),
                groupId,
                page)
                .call(this);
    }

    private void showMembers(List<HomeworkGroupMember> members) {
        if (adapter.getDataCount() == 0) {
            // The load-more listener is attached only before the first batch, while the adapter is
            // still empty.
            listView.setOnLoadMoreListener(new MemberLoadMoreListener(this));
        }

        adapter.appendItems(members);
        adapter.notifyDataSetChanged();

        // a short page means there are no more members to load
        if (members.size() < 15) {
            // For example, a batch of 14 members ends paging, while a batch of 15 allows another
            // page and raises page.
            listView.setNoMore();
        } else {
            listView.setLoading(false);
            listView.canLoadMore = true;
            page++;
        }
    }

    @Override
    protected final int getBackgroundColorId() {
        return R.color.bg_section_hint;
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_homework_group_member_list;
    }
}
