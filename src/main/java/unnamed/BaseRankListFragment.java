/*
 * Shows a leaderboard in a pull-to-refresh list, leaving the data source, the row views and the
 * header type to subclasses through abstract hooks. After the activity is created, loadRanks
 * builds one RankListApi from the subclass hooks and calls it. Each successful result goes to
 * bindRanks, which stores the ranks, sets the header state and divider, rebuilds the optional
 * footer and reapplies the theme. A user pull, a tap on the header's ranking action or a tap on
 * the footer button all load again with forceRefresh set.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.discovery.leaderboard.BaseRanks;
import com.vallenix.android.uni.ui.rank.PtrRankFrameLayout;
import com.google.gson.reflect.TypeToken;

import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;

/**
 * Subclasses supply the URL, result class and Gson TypeToken for the request, the row array and
 * row views, the header view and its title.
 */
public abstract class BaseRankListFragment extends BaseFragment {

    @InjectView(id = R.id.rank_list)
    protected PtrRankFrameLayout refreshLayout;
    @InjectView(id = R.id.list)
    protected ListView listView;

    protected LeaderboardHeaderView header;
    /**
     * Created lazily by getHeaderDelegate and reused after that, so the header always gets the
     * same delegate instance.
     */
    protected LeaderboardHeaderDelegate headerDelegate;
    /**
     * Holds the footer only while it is attached to the list; bindRanks clears it before it
     * decides whether to add a new one.
     */
    protected ViewGroup footerView;
    protected TextView footerButton;
    protected TextView footerTimeText;
    protected TextView footerInfoText;
    protected BaseRanks ranks;
    protected BaseAdapter adapter;
    protected RankListApi dataLoader;
    /**
     * Read from the account in initViews and passed to the loader only when the loader is first
     * built, so a later change of this field does not reach the request.
     */
    protected int phaseId;

    /**
     * Only its length is read here: an empty array selects the header's -1 state and suppresses
     * the footer.
     */
    protected abstract Object[] getRankItems();
    protected abstract View getRankView(int position, View convertView, ViewGroup parent);
    protected abstract String getRankListUrl();
    protected abstract Class<? extends BaseRanks> getRankClass();
    protected abstract TypeToken getRankType();
    protected abstract String getFrogPage();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {
        // attachToRoot is false, so the fragment machinery attaches the returned view itself.
        return inflater.inflate(R.layout.fragment_rank_list, container, false);
    }

    /**
     * Handed to the refresh layout in initViews so that a pull starts a refresh only when the list
     * is scrolled fully to the top.
     */
    PtrRankHandler ptrHandler = new PtrRankHandler() {
        @Override
        public boolean isContentOnTop() {
            View first = listView.getChildAt(0);
            // True only if row 0 is the first visible row and its top is flush with the list's top
            // padding. For example, with 8px padding and a first child whose top is 8, a pull
            // refreshes; at top 0 (partly scrolled) it does not. An empty list, with no child,
            // counts as on top.
            return listView.getFirstVisiblePosition() == 0
                    && (first == null || first.getTop() == listView.getPaddingTop());
        }
    };

    @Override
    protected final void initViews() {
        super.initViews();

        // Any exception during setup is only logged. If it is thrown before phaseId is read,
        // phaseId keeps its default of 0 for the first load.
        try {
            refreshLayout.setLastUpdateTimeRelateObject(this);
            refreshLayout.setPtrHandler(new PtrDefaultHandler() {
                @Override
                public void onRefreshBegin(PtrFrameLayout frame) {
                    refreshFromUser();
                }
            });
            refreshLayout.rankHandler = ptrHandler;

            phaseId = AccountManager.getUserInfo().getPhaseId();
        } catch (Exception e) {
            LogUtils.error(this, "", e);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load runs without forceRefresh.
        loadRanks(false);
    }

    private void loadRanks(boolean refresh) {
        // The loader is built once and reused on every later load, so the URL, phase, result class
        // and type token are those from the first call.
        if (dataLoader == null) {
            dataLoader = new RankListApi(getRankListUrl(), phaseId, getRankClass(), getRankType()) {
                @Override
                protected void onSuccess(BaseRanks result) {
                    bindRanks(result);
                }

                @Override
                protected void onEnd() {
                    // Ends the pull-to-refresh animation that a user pull started.
                    refreshLayout.refreshComplete();
                }
            };
        }
        // Must be set before each call because the same loader serves both plain and forced loads.
        dataLoader.forceRefresh = refresh;
        // The host activity must be an FbActivity, or this cast throws.
        dataLoader.call((FbActivity) getActivity());
    }

    /**
     * Subclasses that override this must call it first, because it stores the ranks field they
     * read afterwards.
     */
    protected void bindRanks(BaseRanks ranks) {
        this.ranks = ranks;
        // A null result still replaces the stored ranks but leaves the header, adapter and footer
        // as they were.
        if (this.ranks == null) {
            return;
        }

        // The header is added before the adapter is first set, because ListView before API 19
        // throws if a header is added after setAdapter.
        ensureHeader();
        if (this.adapter == null) {
            this.adapter = new RankListAdapter(this);
            this.listView.setAdapter(this.adapter);
        }

        // There are three cases. Status 1 gives header state 1 with no text. An empty row array or
        // status -1 gives state -1 with the rank info text. Anything else gives state 0. Only the
        // last case shows 1px dividers, and applyTheme themes the divider only when its height is
        // above 0.
        if (this.ranks.getStatus() == 1) {
            header.setState(1, new String[0]);
            listView.setDividerHeight(0);
        } else if (getRankItems().length == 0 || this.ranks.getStatus() == -1) {
            header.setState(-1, new String[]{this.ranks.getRankInfo()});
            listView.setDividerHeight(0);
        } else {
            header.setState(0, new String[0]);
            listView.setDividerHeight(1);
        }

        // The old footer is dropped on every bind, so the list never holds more than one footer.
        if (listView.getFooterViewsCount() > 0 && footerView != null) {
            listView.removeFooterView(footerView);
            footerView = null;
        }
        // The adapter is notified after the footer has been removed and before a new one is added.
        notifyAdapterChanged();

        // A footer is added only when the cache time is not negative and there is at least one
        // row.
        if (this.ranks.getCacheTime() >= 0 && getRankItems().length > 0 && listView.getFooterViewsCount() == 0) {
            footerView = (ViewGroup) getLayoutInflater(null).inflate(R.layout.view_rank_list_footer, null, false);
            footerButton = (TextView) footerView.findViewById(R.id.rank_footer_button);
            footerTimeText = (TextView) footerView.findViewById(R.id.rank_footer_time);
            // When refresh is enabled, the footer offers a button that forces a reload. Otherwise
            // it shows a time note in place of the button.
            if (AccountManager.isRefreshEnabled()) {
                footerButton.setVisibility(View.VISIBLE);
                footerButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public final void onClick(View v) {
                        loadRanks(true);
                    }
                });
                footerTimeText.setVisibility(View.GONE);
            } else {
                footerButton.setVisibility(View.GONE);
                footerTimeText.setVisibility(View.VISIBLE);

                long examTime = AccountManager.getUser().getCreatedTime();
                // If the user's created time falls on today, the footer shows that date followed
                // by a note that the list is not yet generated. On any other day it shows the
                // server's rank info.
                if (TimeFormatter.isToday(examTime)) {
                    footerTimeText.setText(TimeFormatter.formatDate(examTime) + "的榜单尚未生成，敬请期待");
                } else {
                    footerTimeText.setText(ranks.getRankInfo());
                }
            }

            // Looked up for both footer modes, so applyTheme can color it in either case.
            footerInfoText = (TextView) footerView.findViewById(R.id.rank_footer_info);
            listView.addFooterView(footerView);
        }
        // Runs last so that a footer added just above is themed too.
        applyTheme();
    }

    /**
     * Creates and attaches the header on the first call only. Every call pushes the current ranks
     * and title into it, so subclasses may call this again after changing the header.
     */
    protected void ensureHeader() {
        if (header == null) {
            header = createHeaderView();
            header.setDelegate(getHeaderDelegate());
            listView.addHeaderView(header);
        }
        if (header != null) {
            header.setRanks(this.ranks, getHeaderTitle());
        }
    }

    protected abstract String getHeaderTitle();

    protected abstract LeaderboardHeaderView createHeaderView();

    /**
     * Logs the refresh click first, then reloads with forceRefresh set. A pull and the header
     * delegate both come here.
     */
    protected final void refreshFromUser() {
        ResourceHelper.getInstance().logClick("Discover/TopList", "hitrefresh");
        loadRanks(true);
    }

    /**
     * The delegate's showRanking action forces a reload the same way a pull does.
     */
    protected LeaderboardHeaderDelegate getHeaderDelegate() {
        if (headerDelegate == null) {
            headerDelegate = new LeaderboardHeaderDelegate() {
                @Override
                public void showRanking() {
                    refreshFromUser();
                }
            };
        }
        return headerDelegate;
    }

    protected final void notifyAdapterChanged() {
        // The lock is this fragment's runtime class, so it is shared by all instances of the same
        // subclass.
        synchronized (getClass()) {
            if (this.adapter != null) {
                this.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().applyBackground(this.refreshLayout, R.color.rank_list_bg);
        // The divider color is applied only in the normal-list case, where bindRanks set the
        // divider height to 1.
        if (listView.getDividerHeight() > 0) {
            ThemePlugin.getInstance().applyDivider(listView, R.color.rank_list_divider);
        }

        // Footer views are themed only while a footer exists. footerInfoText is looked up only
        // when a footer is built.
        if (footerView != null) {
            ThemePlugin.getInstance().applyBackground(footerView, R.color.rank_footer_bg);
            ThemePlugin.getInstance().applyTextColor(footerButton, R.color.section_action_enabled);
            ThemePlugin.getInstance().applyDrawable(footerButton, R.drawable.rank_footer_button_bg);
            ThemePlugin.getInstance().applyTextColor(footerTimeText, R.color.section_content_text);
            ThemePlugin.getInstance().applyTextColor(footerInfoText, R.color.section_content_text);
        }
    }
}
