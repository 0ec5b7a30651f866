/*
 * Builds the discovery tab. setupViews wires the fixed cells to click listeners and creates the
 * PromotionHelper, whose results come back through the PromotionListener method showPromotions.
 * refresh reloads the status through DiscoveryStatusApi, the soup text, the practice label and the
 * installed-app state, then asks the helper for promotions; broadcasts repeat either the status
 * part or the promotion part. setupViews has to run before refresh, applyTheme or a broadcast,
 * since each of these uses promotionPresenter. Promotions with a switch key rebind existing cells,
 * and all others are added as new cells in promotionContainer.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.TitleBar;
import com.vallenix.android.s.activity.paper.PaperHomeActivity;
import com.vallenix.android.s.data.discovery.promotion.Promotion;
import com.vallenix.android.s.estimate.PaperEstimateActivity;
import com.vallenix.android.s.tutor.TutorDownloadStore;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.UniApplication;
import com.vallenix.android.uni.data.frog.DiscoveryStatusFrogData;

import java.util.List;

public class DiscoveryFragment extends BaseTabFragment implements PromotionListener {
	@ViewId(R.id.title_bar)
	private TitleBar titleBar;
	@ViewId(R.id.discover_card_container)
	private LinearLayout cardContainer;
	@ViewId(R.id.discover_fudao_item)
	SectionItemTextCell fudaoCell;
	@ViewId(R.id.discover_download_item)
	private SectionItemTextCell downloadCell;
	@ViewId(R.id.discover_exam_item)
	private SectionItemTextCell examCell;
	@ViewId(R.id.discover_practice_item)
	private SectionItemTextCell practiceCell;
	@ViewId(R.id.discover_promotion_container)
	private LinearLayout promotionContainer;
	@ViewId(R.id.discover_tutor_item)
	SectionItemTextCell tutorCell;
	@ViewId(R.id.discover_solar_item)
	SectionItemTextCell solarCell;

	@ViewId(R.id.icon)
	TextView iconView;
	@ViewId(R.id.discover_soup)
	private SoupView soupView;

	/**
	 * Created in setupViews with this fragment as its listener; applyTheme reads a listener back
	 * through its listenerRef.
	 */
	PromotionHelper promotionPresenter;

	// opens the tutor app when installed, otherwise logs the install state or starts the download
	void launchTutor() {
		if (TutorEntryConfig.isTutorInstalled()) {
			ResourceHelper.getInstance().logEvent("Discover/Fudao", "open", null);
			TutorEntryConfig.openTutor();
		} else if (TutorDownloadStore.isDownloaded()) {
			// A downloaded package that is not installed only produces a log event here; nothing
			// is started.
			ResourceHelper.getInstance().logEvent("Discover/Fudao", "install", "apeDiscoverySilent");
		} else {
			ResourceHelper.getInstance().logEvent("Discover/Fudao", "download", null);
			DownloadUtils.downloadApk(getActivity(), Urls.getTutorDownloadUrl());
		}
	}

	// opens the solar app when installed, otherwise its download page
	void launchSolar() {
		if (TutorEntryConfig.isSolarInstalled()) {
			ResourceHelper.getInstance().logClick("Discover/Sou", "open");
			TutorEntryConfig.launchApp(UniApplication.getInstance(), "com.vallenix.android.solar",
					AppConfig.getLaunchSource());
		} else {
			ResourceHelper.getInstance().logClick("Discover/Sou", "download");
			DownloadUtils.openUrl(getActivity(), Urls.getSolarDownloadUrl());
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Logged once per fragment creation, not on each refresh.
		ResourceHelper.getInstance().log(new DiscoveryStatusFrogData());
	}

	@Override
	protected final View inflateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_discovery, container, false);
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		titleBar.setTitle(getString(R.string.discovery_title));
		// On legacy SDKs the card container is hidden and fudaoCell gets no listener here;
		// showPromotions may still attach one for a yuanDaily promotion.
		if (SdkVersion.isLegacy()) {
			cardContainer.setVisibility(View.GONE);
		} else {
			fudaoCell.setOnClickListener(new DiscoveryCardBoxClickListener());
		}
		downloadCell.setOnClickListener(new DiscoveryLeaderboardClickListener());
		examCell.setOnClickListener(new DiscoveryHomeworkClickListener());
		practiceCell.setOnClickListener(new DiscoveryPracticeClickListener());
		// One listener serves both items and picks the activity by view id: the paper item opens
		// PaperHomeActivity, and any other view opens PaperEstimateActivity.
		View.OnClickListener papers = new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(getActivity(), v.getId() == R.id.discover_paper_item ? PaperHomeActivity.class : PaperEstimateActivity.class));
			}
		};
		getView().findViewById(R.id.discover_paper_item).setOnClickListener(papers);
		getView().findViewById(R.id.discover_estimate_item).setOnClickListener(papers);
		promotionPresenter = new PromotionHelper(this);
		tutorCell.setOnClickListener(new DiscoveryTutorClickListener(this));
		solarCell.setOnClickListener(new DiscoverySolarClickListener(this));
	}

	@Override
	public final void refresh() {
		refreshStatus();
		soupView.updateSoupText();
		practiceCell.setContent(PracticeReminder.isEnabled() ? "已开启" : "未开启");
		// An installed app clears the cell content; when the app is not installed, the content
		// stays as it was.
		if (TutorEntryConfig.isTutorInstalled()) {
			tutorCell.setContent(null);
		}

        if (TutorEntryConfig.isSolarInstalled()) {
            solarCell.setContent(null);
        }

		promotionPresenter.refresh();
		super.refresh();
	}

	private void refreshStatus() {
		// Requires the host activity to be an FbActivity; the response goes to DiscoveryStatusApi,
		// which is given this fragment.
		new DiscoveryStatusApi(this).call((FbActivity) getActivity());
	}

	@Override
	protected final String getFrogPage() {
		return "Discover";
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		ThemePlugin.getInstance().applyBackgroundResource(iconView, R.drawable.badge_count_bg);
		ThemePlugin.getInstance().applyTextColor(iconView, R.color.badge_count_text);
		// Emptying the container makes showPromotions rebuild it, since it rebuilds whenever the
		// container has no children, so the promotions re-delivered below are drawn with the new
		// theme.
		if (promotionContainer.getVisibility() == View.VISIBLE) {
			promotionContainer.removeAllViews();
		}
		PromotionHelper presenter = promotionPresenter;
		// The cached promotions are filtered with filterVisible and handed to the listener held in
		// listenerRef; nothing is sent when the filtered list is empty or the reference is
		// cleared.
		if (!CollectionUtils.isEmpty(presenter.getPromotions())) {
			List<Promotion> list = PromotionHelper.filterVisible(presenter.getPromotions());
			if (!CollectionUtils.isEmpty(list) && presenter.listenerRef.get() != null) {
				presenter.listenerRef.get().showPromotions(list);
			}
		}
	}

	@Override
	public final BroadcastConfig getBroadcastConfig() {
		return super.getBroadcastConfig().addConfig("sync.new.bulletin", this)
				.addConfig("sync.new.comment.event", this)
				.addConfig("sync.new.homework", this)
				.addConfig("sync.promotions", this);
	}

	@Override
	public final void onBroadcast(Intent intent) {
		// Handled actions do not reach super.onBroadcast; only unmatched actions are passed up.
		if (intent.getAction().equals("sync.new.bulletin")
				|| intent.getAction().equals("sync.new.comment.event")
				|| intent.getAction().equals("sync.new.homework")) {
			refreshStatus();
		} else if (intent.getAction().equals("sync.promotions")) {
			promotionPresenter.refresh();
		} else {
			super.onBroadcast(intent);
		}
	}

	@Override
	public final void showPromotions(List<Promotion> promotions) {
		// Nothing is drawn for an empty list or once the fragment is detached from its activity.
		if (CollectionUtils.isEmpty(promotions) || getActivity() == null) {
			return;
		}
		// Cells are rebuilt only when PromotionStore reports an update or the container is empty;
		// otherwise the existing cells stay and the whole list, switchable promotions included, is
		// ignored.
		if (PromotionStore.getInstance().isUpdated() || promotionContainer.getChildCount() == 0) {
			promotionContainer.removeAllViews();
			Promotion promotion;
			// Tracks the last container cell created, so its divider can be hidden after the loop.
			SectionItemTextCell cell = null;
			for (int i = 0; i < promotions.size(); i++) {
				promotion = promotions.get(i);
				// A switchable promotion rebinds one of the fixed cells, chosen by its switch key,
				// and an unknown key binds nothing. For yuanDaily the enabled flag stays false;
				// for the other two keys it is the installed state of that app.
				if(PromotionHelper.isSwitchable(promotion)){
					boolean enabled = false;
					SectionItemTextCell switchCell = null;
					String switchKey = promotion.getSwitchKey();
					if ("yuanDaily".equals(switchKey)) {
						switchCell = fudaoCell;
						switchCell.setOnClickListener(new DiscoveryCardBoxPromotionClickListener(this, promotion));
					} else if ("tutorRecommend".equals(switchKey)) {
						enabled = TutorEntryConfig.isTutorInstalled();
						switchCell = tutorCell;
						switchCell.setOnClickListener(new DiscoveryTutorPromotionClickListener(this, promotion));
						// A new tutor event while the tutor app is missing is offered once in a popup, as text
						// or as a picture by the parity of the user id, each counted under its own page name.
						if (!enabled && promotion.getEventId() > 0 && !Long.valueOf(promotion.getEventId())
								.equals(AccountSetting.getInstance().getPromotionEventIds().get("tutorPopup"))
								&& !SilentPopupDialog.wasShown() && !FloatingLayerDialog.isShowing()) {
							// The event id is saved before the dialog is shown, so a later
							// promotion with the same id equals the stored value and skips this
							// block. A user id of 7 is odd and gets SilentPicPopupDialog.
							AccountSetting.getInstance().savePromotionEventId("tutorPopup", promotion.getEventId());
							((FbActivity) getActivity()).dialogManager.showDialog(AccountManager.getUserId() % 2 == 0
									? SilentPopupDialog.class : SilentPicPopupDialog.class);
						}
					} else if ("solarRecommend".equals(switchKey)) {
						enabled = TutorEntryConfig.isSolarInstalled();
						switchCell = solarCell;
						switchCell.setOnClickListener(new DiscoverySolarPromotionClickListener(this, promotion));
					}
					if(switchCell!=null){
						promotionPresenter.bindCell(switchCell, promotion, enabled, getFrogPage());
					}
				}else{
					// Each non-switchable promotion becomes a new cell, bound with enabled false
					// and appended in list order.
					cell = new SectionItemTextCell(getActivity());
					promotionPresenter.bindCell(cell, promotion, false, getFrogPage());
					promotionContainer.addView(cell);
				}
			}
			// Only the bottom cell loses its divider; when no container cell was created, cell is
			// still null.
			if(cell!=null){
				cell.setDividerVisible(false);
			}
		}
	}
}
