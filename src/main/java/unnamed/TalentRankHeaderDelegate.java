/*
 * Answers the leaderboard header's showRanking by asking the talent fragment to refresh, as if the
 * user had pulled.
 */
package unnamed;

/**
 * The talent list header's action: loads the list again, as a pull does.
 */
final class TalentRankHeaderDelegate implements LeaderboardHeaderDelegate {
    private final TalentRankFragment fragment;

    TalentRankHeaderDelegate(TalentRankFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void showRanking() {
        fragment.refreshFromUser();
    }
}
