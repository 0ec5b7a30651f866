/*
 * Callbacks a topic card uses for join and avatar taps, and to get subscriber avatar URLs from its
 * screen.
 */
package unnamed;

import java.util.List;

/** What a topic card asks of its screen: join taps, avatar taps and the subscribers' avatars. */
public interface TopicDelegate {
    void onJoinClick();

    void onAvatarsClick();

    List<String> getSubscriberAvatars();
}
