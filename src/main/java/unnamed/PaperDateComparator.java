/*
 * Sorts papers newest first by parsing each paper's date string with the given format.
 */
package unnamed;

import com.vallenix.android.s.data.paper.Paper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Comparator;

/** Newest paper first, by date in format; papers without a readable date go last. */
final class PaperDateComparator implements Comparator<Paper> {
    private final SimpleDateFormat format;

    PaperDateComparator(PaperListFragment fragment, SimpleDateFormat format) {
        this.format = format;
    }

    @Override
    public int compare(Paper a, Paper b) {
        // The arguments are swapped so that larger times sort first: a at 2000 and b at 1000 give
        // Long.compare(1000, 2000) = -1, so a comes first.
        return Long.compare(time(b), time(a));
    }

    private long time(Paper paper) {
        try {
            // Long.MIN_VALUE for a null or unparsable date puts those papers after every readable
            // date, and they compare equal to each other.
            return paper.getDate() == null ? Long.MIN_VALUE : format.parse(paper.getDate()).getTime();
        } catch (ParseException e) {
            return Long.MIN_VALUE;
        }
    }
}
