/*
 * Handles the MessageStat response that MineFragment requests: the settings cell label gets the
 * new-dot drawable when message badges are enabled and the unread count is above zero, and
 * resource 0 otherwise.
 */
package unnamed;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.data.misc.MessageStat;

final class MessageStatCallback extends ApiCall {

	final MineFragment owner;

	MessageStatCallback(MineFragment fragment) {
		this.owner = fragment;
	}

	@Override
	protected final void onSuccess(Object rsp) {
		MessageStat stat = (MessageStat) rsp;
		int unreadFeedbackCount = stat.getUnreadNum();
		ThemePlugin.getInstance().applyRightDrawable(owner.settingsCell.getLabelView(),
				BadgeStore.getInstance().isMessageBadgeEnabled() && unreadFeedbackCount > 0 ? R.drawable.badge_new_dot : 0);
		LogUtils.trace(this);
	}
}
