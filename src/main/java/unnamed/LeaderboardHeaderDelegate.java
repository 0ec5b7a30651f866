/*
 * A callback the leaderboard header calls when the user asks to see the ranking.
 */
package unnamed;

/**
 * Hears the leaderboard header's action (shown while the list is not ranked yet): ask for it again.
 */
public interface LeaderboardHeaderDelegate {
    void showRanking();
}
