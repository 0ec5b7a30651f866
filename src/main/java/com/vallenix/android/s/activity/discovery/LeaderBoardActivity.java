/*
 * Shows two ranking lists as fragments in one content container and switches between them with a
 * two-tab title bar. The title bar's share button is shown only when share info loaded for the
 * current tab has an image URL. The tab listener creates both fragments the first time it runs,
 * shows one and hides the other, and drops the current share agent. It then reloads share info for
 * the new tab. A single lazily built share agent reads tabType when it builds its request, so
 * tabType must be set before loadShareInfo is called.
 */
package com.vallenix.android.s.activity.discovery;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.view.View;
import android.widget.CheckedTextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.addon.ShareInfo;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.ui.bar.ToggleTitleBar;

import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.BaseRankListFragment;
import unnamed.ImageUrls;
import unnamed.RequestParams;
import unnamed.ResourceHelper;
import unnamed.SchoolRankListFragment;
import unnamed.ShareCallback;
import unnamed.ShareDialog;
import unnamed.StringUtils;
import unnamed.TabSwitchListener;
import unnamed.TalentRankFragment;
import unnamed.ViewId;

public class LeaderBoardActivity extends BaseActivity {
    @ViewId(R.id.title_bar)
    protected ToggleTitleBar titleBar;

    FragmentManager fragmentManager;
    /**
     * Also sent as the "type" request parameter when share info is loaded.
     */
    int tabType = 1; // 2:校霸榜，1:学霸榜
    SchoolRankListFragment xiaoBaFragment;
    TalentRankFragment xueBaFragment;
    private ShareAgent shareAgent;

    private TabSwitchListener titleBarDelegate = new TabSwitchListener() {
        @Override
        public void onTabSwitched(boolean isLeft) {
            // Hidden until share info for the new tab arrives; onShareInfoLoaded makes it visible
            // again only if an image URL is present.
            titleBar.getRightButton().setVisibility(View.GONE);
            ResourceHelper.getInstance().logEvent(isLeft ? "Discover/TopList/XiaoBa" : "Discover/TopList/XueBa", "tab");
            // Dropping the agent makes the next getShareAgent build a new one, so share info and
            // share actions follow the tab chosen below.
            releaseShareAgent();
            // The left tab maps to 2 (school list) and the right tab to 1 (talent list).
            tabType = isLeft ? 2 : 1;
            BaseRankListFragment showFragment;
            BaseRankListFragment hideFragment;
            // Each fragment is added at most once; later switches only show and hide them, so each
            // list keeps its state.
            if (xiaoBaFragment == null) {
                xiaoBaFragment = new SchoolRankListFragment();
                fragmentManager.beginTransaction().add(R.id.content, xiaoBaFragment).commit();
            }
            if (xueBaFragment == null) {
                xueBaFragment = new TalentRankFragment();
                fragmentManager.beginTransaction().add(R.id.content, xueBaFragment).commit();
            }
            if (tabType == 1) {
                showFragment = xueBaFragment;
            } else {
                showFragment = xiaoBaFragment;
            }
            if (tabType == 1) {
                hideFragment = xiaoBaFragment;
            } else {
                hideFragment = xueBaFragment;
            }
            if (showFragment != null && hideFragment != null) {
                // Show and hide are committed as two separate transactions on the same manager.
                fragmentManager.beginTransaction().show(showFragment).commit();
                fragmentManager.beginTransaction().hide(hideFragment).commit();
            }
            loadShareInfo();
        }

        @Override
        public void onRightButtonClick(CheckedTextView view) {
            ResourceHelper.getInstance().logEvent("Discover/TopList", "Share/all");
            // The share dialog is bound to shareEventListener, whose callbacks send each chosen
            // channel to the current share agent.
            shareEventListener.bindDialog(contextDelegate.showDialog(ShareDialog.class, null));
        }
    };

    /**
     * Each channel callback runs the superclass handling first, then forwards to getShareAgent(),
     * which builds a new agent if the last one was released.
     */
    ShareCallback shareEventListener = new ShareCallback() {
        @Override
        public final void onShareToWeibo() {
            super.onShareToWeibo();
            getShareAgent().shareToWeibo(LeaderBoardActivity.this);
        }

        @Override
        public final void onShareToWechat() {
            super.onShareToWechat();
            getShareAgent().shareToWechat(LeaderBoardActivity.this, false);
        }

        @Override
        public final void onShareToMoments() {
            super.onShareToMoments();
            getShareAgent().shareToMoments(LeaderBoardActivity.this, false);
        }

        @Override
        public final void onShareToQzone() {
            super.onShareToQzone();
            getShareAgent().shareToQzone(LeaderBoardActivity.this, false);
        }

        @Override
        public final void onShareToQq(String channelKey, String extraInfo) {
            super.onShareToQq(channelKey, extraInfo);
            getShareAgent().shareToQq(LeaderBoardActivity.this, channelKey, extraInfo);
        }

        @Override
        public final void onShareToApp(String channelKey, String extraInfo) {
            super.onShareToApp(channelKey, extraInfo);
            getShareAgent().shareToApp(LeaderBoardActivity.this, channelKey, extraInfo);
        }

        @Override
        public final String getPageName() {
            return "Discover/TopList";
        }
    };

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_leader_board;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleBar.setRightDrawableId(R.drawable.title_bar_share_selector);
        titleBar.getRightButton().setVisibility(View.VISIBLE);
        titleBar.setTitleDrawableId(R.drawable.main_txt_recommend);
        titleBar.setDelegate(titleBarDelegate);
        fragmentManager = getSupportFragmentManager();
        // A missing or 0 "index" opens on the talent list, and only that fragment is added here.
        // Any other value clicks the left tab and leaves setup to the title bar's tab handling.
        if (getIntent().getIntExtra("index", 0) == 0) {
            xueBaFragment = new TalentRankFragment();
            fragmentManager.beginTransaction().add(R.id.content, xueBaFragment).commit();
            // tabType still holds its initial 1 here, so the talent list's share info is
            // requested.
            loadShareInfo();
        } else {
            titleBar.getLeftTab().performClick();
        }
    }

    @Override
    public final String getPageName() {
        return "Discover/TopList";
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only index 1 switches to the left tab, and only if it is not already checked, so a
        // repeated intent does not re-run the switch.
        if (intent.getIntExtra("index", 0) == 1) {
            if (!titleBar.isLeftTabChecked()) {
                titleBar.getLeftTab().performClick();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the agent when the activity is destroyed, as is also done on every tab switch.
        releaseShareAgent();
    }

    final void releaseShareAgent() {
        if (shareAgent != null) {
            shareAgent.release();
            shareAgent = null;
        }
    }

    final void loadShareInfo() {
        getShareAgent().loadShareInfo(this);
    }

    final ShareAgent getShareAgent() {
        if (shareAgent == null) {
            shareAgent = new ShareAgent() {
                @Override
                protected final ApiRequest createShareInfoRequest() {
                    // tabType is read when the request is built, not when the agent is created.
                    // For example, after switching to the left tab the request carries type=2
                    // together with the account's phaseId.
                    int type = tabType;
                    String url = ImageUrls.getLeaderBoardShareInfoUrl();
                    int phaseId = AccountManager.getInstance().getPhaseId();
                    RequestParams params = new RequestParams();
                    params.addParam("phaseId", phaseId);
                    params.addParam("type", type);
                    return new ApiRequest(url, params);
                }

                @Override
                protected final void onShareInfoLoaded(ShareInfo shareInfo) {
                    // A null info or an empty image URL keeps the share button hidden.
                    titleBar.getRightButton().setVisibility(shareInfo != null
                            && StringUtils.isNotEmpty(shareInfo.getImageUrl()) ? View.VISIBLE
                            : View.GONE);
                }

                @Override
                protected final String getShareImageUrl(ShareInfo shareInfo) {
                    return shareInfo != null ? shareInfo.getImageUrl() : null;
                }
            };
        }
        return shareAgent;
    }
}
