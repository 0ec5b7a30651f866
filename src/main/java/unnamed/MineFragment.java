/*
 * Builds the personal tab. setupViews loads the avatar, attaches a listener to each cell and
 * starts an update check, and refresh fills in the user-dependent content. refresh does nothing,
 * super.refresh included, unless AccountManager has a user; it then sets the title, today's answer
 * count and two badges. The settings badge is set asynchronously by MessageStatCallback through
 * the package-private settingsCell field, while the version badge is set directly from BadgeStore.
 * Broadcasts re-run only the matching badge or reload the avatar.
 */
package unnamed;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.activity.misc.ExerciseHistoryActivity;
import com.vallenix.android.s.data.misc.ExerciseStatistics;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.UniApplication;

public class MineFragment extends BaseTabFragment {
	@ViewId(R.id.mine_avatar_item)
	private SectionItemTextCell avatarCell;
	@ViewId(R.id.mine_account_item)
	private SectionItemTextCell accountCell;
	@ViewId(R.id.mine_note_item)
	private SectionItemTextCell noteCell;
	@ViewId(R.id.mine_answer_item)
	private SectionItemTextCell answerCell;
	@ViewId(R.id.mine_history_item)
	private SectionItemTextCell historyCell;
	@ViewId(R.id.mine_setting_item)
	SectionItemTextCell settingsCell;
	@ViewId(R.id.mine_feedback_item)
	private SectionItemTextCell feedbackCell;
	@ViewId(R.id.mine_about_item)
	private SectionItemTextCell aboutCell;
	@ViewId(R.id.mine_version_item)
	private SectionItemTextCell versionCell;

	@Override
	protected final View inflateView(LayoutInflater inflater, ViewGroup container) {
		return inflater.inflate(R.layout.fragment_mine, container, false);
	}

	@Override
	protected final void setupViews() {
		super.setupViews();
		AvatarLoader.loadAvatar((FbActivity) getActivity(),
				avatarCell.getImageView());
		avatarCell.setOnClickListener(new MineAvatarClickListener(this));
		// The long-click listener is attached only when the current environment is not the online
		// one.
		if (EnvManager.getInstance().currentEnv.isNotOnline()) {
			avatarCell.setOnLongClickListener(new MineApiSwitchListener(this));
		}
		accountCell.setOnClickListener(new MineMessagesClickListener(this));
		noteCell.setOnClickListener(new MineNotesClickListener(this));
		answerCell.setOnClickListener(new MineAnswersClickListener(this));
		historyCell.setOnClickListener(v -> startActivity(new Intent(getActivity(), ExerciseHistoryActivity.class)));
		settingsCell.setOnClickListener(new MineSettingsClickListener(this));
		feedbackCell.setOnClickListener(new MineFeedbackClickListener(this));
		aboutCell.setOnClickListener(new MineAboutClickListener(this));
		versionCell.setOnClickListener(new MineVersionClickListener(this));
        UpdateManager.getInstance().checkUpdate(false);
	}

	@Override
	protected final String getFrogPage() {
		return "Mine";
	}

	@Override
	public final void refresh() {
		if (AccountManager.getInstance().hasUser()) {
            if(AccountManager.getInstance().isAnonymous()){
                // Anonymous users see a fixed login prompt instead of a nickname.
                avatarCell.setTitle("点击登录");
            }else{
                avatarCell.setTitle(AccountManager.getInstance().getUser().getNickname());
            }
			int answerCount = ExerciseStatistics.getTodayAnswerCount();
			// A count of -1 skips the update, leaving the earlier answerCell content in place.
			if (answerCount != -1) {
				answerCell.setContent(UniApplication.getAppContext().getString(
						R.string.mine_today_answer_count, answerCount));
			}
			refreshMessageStat();
			refreshVersionBadge();
			super.refresh();
		}
	}

	private void refreshMessageStat() {
		// Requires an FbActivity host; the callback sets the settings badge when the response
		// arrives.
		new MessageStatCallback(this).call((FbActivity) getActivity());
	}

	private void refreshVersionBadge() {
		// Resource 0 is passed instead of the dot when BadgeStore reports no new version.
		ThemePlugin.getInstance().applyRightDrawable(versionCell.getLabelView(),
				BadgeStore.getInstance().hasNewVersion() ? R.drawable.badge_new_dot : 0);
	}

	@Override
	public final BroadcastConfig getBroadcastConfig() {
		return super.getBroadcastConfig()
				.addConfig("sync.message.stat", this)
				.addConfig("sync.new.feedback", this)
				.addConfig("sync.new.version", this)
				.addConfig("update.avatar",this);
	}

	@Override
	public final void onBroadcast(Intent intent) {
		if (intent.getAction().equals("sync.message.stat")
				|| intent.getAction().equals("sync.new.feedback")) {
			refreshMessageStat();
		} else if (intent.getAction().equals("sync.new.version")) {
			refreshVersionBadge();
		}else if(intent.getAction().equals("update.avatar")){
			AvatarLoader.loadAvatar((FbActivity) getActivity(),
					avatarCell.getImageView());
		}
		// Unlike DiscoveryFragment, every action, handled or not, is also passed to
		// super.onBroadcast.
		super.onBroadcast(intent);
	}

	@Override
	public final void applyTheme() {
		super.applyTheme();
		// The avatar is reloaded after the image theme is applied to the same view.
		ThemePlugin.getInstance().applyImageTheme(avatarCell.getImageView());
		AvatarLoader.loadAvatar((FbActivity) getActivity(),
				avatarCell.getImageView());
	}
}
