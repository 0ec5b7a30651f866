/*
 * Sorts by score, highest first, then puts papers whose name contains hint ahead. hint must be
 * non-null, and an empty hint makes papers with equal scores compare equal.
 */
package unnamed;

import com.vallenix.android.s.data.paper.SearchedPaper;

import java.util.Comparator;

/** Higher score first; at equal scores papers naming the user's province (hint) come first. */
final class SearchScoreComparator implements Comparator<SearchedPaper> {
    private final String hint;

    SearchScoreComparator(String hint) {
        this.hint = hint;
    }

    @Override
    public int compare(SearchedPaper a, SearchedPaper b) {
        int byScore = Float.compare(b.getScore(), a.getScore());
        // Example: a at 85 and b at 90 give a positive result, so b goes first.
        return byScore != 0 ? byScore : Boolean.compare(names(b), names(a));
    }

    private boolean names(SearchedPaper paper) {
        return hint.length() > 0 && paper.getPaper().getName().contains(hint);
    }
}
