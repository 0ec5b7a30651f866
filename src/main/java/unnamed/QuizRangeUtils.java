/*
 * toRangeMap and toRanges are inverses, except that toRanges drops empty type sets.
 */
package unnamed;

import android.util.SparseArray;

import com.vallenix.android.s.data.misc.QuizRange;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Converts the chosen quiz ranges between the server's form and a range id -> types map.
 */
public final class QuizRangeUtils {
    private QuizRangeUtils() {
    }

    public static SparseArray<Set<Integer>> toRangeMap(QuizRange.Range[] ranges) {
        SparseArray<Set<Integer>> map = new SparseArray<Set<Integer>>();
        if (ranges != null) {
            for (QuizRange.Range range : ranges) {
                // Duplicate types within one range collapse into a single entry of the set.
                Set<Integer> types = new HashSet<Integer>();
                for (int type : range.getTypes()) {
                    types.add(type);
                }
                // A later range with the same id replaces the earlier one.
                map.put(range.getId(), types);
            }
        }
        return map;
    }

    /** The ranges with at least one type chosen; none for a null map. */
    public static QuizRange.Range[] toRanges(SparseArray<Set<Integer>> map) {
        List<QuizRange.Range> ranges = new ArrayList<QuizRange.Range>();
        for (int i = 0; map != null && i < map.size(); i++) {
            // For example, {1: [1, 2], 4: []} gives one range, id 1 with types 1 and 2; range 4,
            // with no types chosen, is left out.
            if (!map.valueAt(i).isEmpty()) {
                ranges.add(new QuizRange.Range(map.keyAt(i), CollectionUtils.toIntArray(map.valueAt(i))));
            }
        }
        // The result is never null; no ranges give an empty array.
        return ranges.toArray(new QuizRange.Range[0]);
    }
}
