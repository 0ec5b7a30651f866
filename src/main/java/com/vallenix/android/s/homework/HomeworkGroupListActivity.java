/*
 * Lists the user's homework groups in a pull-to-refresh list and reloads them on every onResume
 * through GroupListLoadTask. The groups are stored as keys of a map whose values are counts from
 * GroupCountService. The static helpers take the activity as an argument: they refill that map,
 * test membership by id, and switch among the list, the empty tip and the reload tip. showGroups
 * sorts the keys with GroupOrderComparator before passing them to the adapter, so the map's order
 * never reaches the screen. A search dialog's input starts a GroupSearchApi only when it is
 * numeric, and an "update.exercise" broadcast refreshes the count service.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.ui.discovery.EmptyGroupTipView;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.ReloadTipView;
import com.vallenix.android.uni.ui.bar.HomeworkBar;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import unnamed.BroadcastConfig;
import unnamed.DialogResult;
import unnamed.EmptyGroupTipViewDelegate;
import unnamed.GroupCountService;
import unnamed.HomeworkGroupListAdapter;
import unnamed.RefreshHelper;
import unnamed.RequestHost;
import unnamed.ResourceHelper;
import unnamed.ShareCallback;
import unnamed.StringUtils;
import unnamed.SubtitleTipFragment;
import unnamed.TitleBarDelegate;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class HomeworkGroupListActivity
        extends BaseActivity {

    @ViewId(R.id.back_bar)
    protected HomeworkBar titleBar;

    @ViewId(R.id.refresh_layout)
    protected PtrClassicFrameLayout refreshLayout;

    @ViewId(R.id.list)
    ListView listView;

    @ViewId(R.id.homework_group_no_group_hint)
    EmptyGroupTipView emptyTipView;

    @ViewId(R.id.loading_failure_view)
    ReloadTipView reloadTipView;

    HomeworkGroupListAdapter adapter;
    /**
     * Created lazily by getGroupCounts; read it through that method so it is never null.
     */
    private Map<HomeworkGroupInfo, Integer> groupUnreadCounts;
    Map<Integer, HomeworkGroupBulletin> bulletins = new HashMap<Integer, HomeworkGroupBulletin>();
    Set<Integer> selectedIds = new HashSet<Integer>();

    ShareAgent shareAgent;

    private TitleBarDelegate titleBarDelegate = new GroupListTitleBarDelegate(this);

    private EmptyGroupTipViewDelegate emptyTipDelegate = new EmptyGroupTipListener(this);

    ShareCallback shareCallback = new GroupListShareCallback(this);

    // fills the group counts from GroupCountService, 0 for groups without a count
    static void updateGroupCounts(HomeworkGroupListActivity activity, List<HomeworkGroupInfo> groups) {
        // Loaded with a null host and cast unchecked; a null result gives every group 0. The map
        // is cleared first so groups gone from the new list disappear. Example: counts {5→2} with
        // groups of ids 5 and 7 gives 5→2 and 7→0.
        Map<Integer, Integer> counts = (Map<Integer, Integer>) new GroupCountService().load((RequestHost) null);
        activity.getGroupCounts().clear();
        for (HomeworkGroupInfo info : groups) {
            activity.getGroupCounts()
                    .put(info,
                    counts != null && counts.containsKey(Integer.valueOf(info.getId()))
                    ? counts.get(Integer.valueOf(info.getId())).intValue() : 0);
        }
    }

    static boolean containsGroup(HomeworkGroupListActivity activity, HomeworkGroupInfo info) {
        // Compares ids in a scan instead of a map lookup, so a different HomeworkGroupInfo object
        // with the same id still counts as present.
        for (HomeworkGroupInfo group : activity.getGroupCounts().keySet()) {
            if (info.getId() == group.getId()) {
                return true;
            }
        }
        return false;
    }

    static void finishRefresh(HomeworkGroupListActivity activity) {
        RefreshHelper.refreshComplete(activity.refreshLayout);
    }

    static void showGroups(HomeworkGroupListActivity activity) {
        // The reload tip is hidden in both branches; an empty count map shows the empty tip and
        // hides the list.
        activity.reloadTipView.setVisibility(View.GONE);
        if (activity.getGroupCounts().isEmpty()) {
            activity.emptyTipView.setVisibility(View.VISIBLE);
            activity.emptyTipView.showTip();
            activity.listView.setVisibility(View.GONE);
        } else {
            activity.emptyTipView.setVisibility(View.GONE);
            activity.listView.setVisibility(View.VISIBLE);
            GroupOrderComparator comparator = new GroupOrderComparator(activity);
            // Keys are copied into a new list because a map key set cannot be sorted in place.
            List<HomeworkGroupInfo> groups = new ArrayList<>();
            for (HomeworkGroupInfo info : activity.getGroupCounts().keySet()) {
                groups.add(info);
            }
            Collections.sort(groups, comparator);
            activity.adapter.setItems(groups);
            activity.adapter.notifyDataSetChanged();
        }
    }

    static void showReloadTip(HomeworkGroupListActivity activity) {
        // Shows only the reload tip, hiding both the empty tip and the list.
        activity.reloadTipView.setVisibility(View.VISIBLE);
        activity.emptyTipView.setVisibility(View.GONE);
        activity.listView.setVisibility(View.GONE);
    }

    static void showNoResultToast() {
        ToastUtils.show("没有结果", false);
    }

    // creates the share agent on first use
    static ShareAgent getShareAgent(HomeworkGroupListActivity activity) {
        // The agent is built once and then reused by later calls.
        if (activity.shareAgent == null) {
            activity.shareAgent = new TeacherInvitationShareAgent(activity);
        }
        return activity.shareAgent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        titleBar.setTitle(R.string.homework_group_list_title);
        titleBar.setDelegate(titleBarDelegate);

        // Pull-to-refresh is wired here, and the groups are actually loaded in onResume.
        RefreshHelper.setup(refreshLayout, this, new GroupListRefreshHandler(this));

        adapter = new HomeworkGroupListAdapter(this, this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new GroupItemClickListener(this));

        reloadTipView.setOnClickListener(new ReloadTipClickListener(this));

        emptyTipView.setDelegate(emptyTipDelegate);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Also runs right after onCreate, so the first load happens here.
        loadGroups();
    }

    @Override
    public void onBackPressed() {
        ResourceHelper.getInstance().logEvent("GroupList", "back", false);
        super.onBackPressed();
    }

    @Override
    public final String getPageName() {
        return "GroupList";
    }

    final void loadGroups() {
        // Each call creates a new task object.
        new GroupListLoadTask(this).execute(new Void[0]);
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_homework_group_list;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin.getInstance().setBackgroundColor(refreshLayout, R.color.homework_screen_bg);
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        return super.configureReceiver()
                .addAction("DIALOG_BUTTON_CLICKED", this)
                .addAction("update.exercise", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult dialogIntent = new DialogResult(intent);
            if (dialogIntent.isFromDialog(this, SubtitleTipFragment.class)) {
                String content = dialogIntent.getArguments().getString("dialog.input.content");
                // Search runs only for non-blank numeric input. For example, "123" dismisses the
                // dialog and searches, "abc" dismisses the dialog and shows a no-result toast, and
                // blank input leaves the dialog open with no message.
                boolean hasResult = false;
                if (!StringUtils.isBlank(content)) {
                    dialogManager.dismiss(SubtitleTipFragment.class);
                    if (ApeRegUtils.isNumeric(content)) {
                        hasResult = true;
                    } else {
                        ToastUtils.show("没有结果", false);
                    }
                }

                if (hasResult) {
                    new GroupSearchApi(this, content).call(this);
                }
            }
        } else if (intent.getAction().equals("update.exercise")) {
            // Refreshes the counts only; the list shows them after the next loadGroups.
            new GroupCountService().refresh();
        } else {
            super.onBroadcast(intent);
        }
    }

    final Map<HomeworkGroupInfo, Integer> getGroupCounts() {
        if (groupUnreadCounts == null) {
            groupUnreadCounts = new HashMap<HomeworkGroupInfo, Integer>();
        }
        return groupUnreadCounts;
    }

    /**
     * Static accessors give package classes access to the activity's maps and set.
     */
    public static Map<Integer, HomeworkGroupBulletin> getBulletins(HomeworkGroupListActivity activity) {
        return activity.bulletins;
    }

    public static Map<HomeworkGroupInfo, Integer> getGroupCountMap(HomeworkGroupListActivity activity) {
        return activity.getGroupCounts();
    }

    public static Set<Integer> getSelectedIds(HomeworkGroupListActivity activity) {
        return activity.selectedIds;
    }
}
