/*
 * A stateless singleton. Each answer is read when asked, from the account settings and from the
 * stored result of the version check.
 */
package unnamed;

import com.vallenix.android.common.data.VersionInfo;

/** Whether the Me tab shows its badges: unread messages, and a newer version from the last check. */
public final class BadgeStore {
    private static final BadgeStore instance = new BadgeStore();

    public static BadgeStore getInstance() {
        return instance;
    }

    /** Message badges show unless the user turned off new-feature tips. */
    public boolean isMessageBadgeEnabled() {
        return !AccountManager.getInstance().isNewTipsDisabled();
    }

    public boolean hasNewVersion() {
        VersionInfo info = LotteryLayoutConfig.getInstance().getVersionInfo();
        // With no check result yet, no badge shows.
        return info != null && info.hasNewVersion();
    }
}
