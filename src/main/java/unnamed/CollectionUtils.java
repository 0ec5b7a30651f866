/*
 * Static helpers that treat null collections and maps as empty and convert them to lists and int
 * arrays.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.Map;

/**
 * Null-safe collection checks and conversions.
 */
public final class CollectionUtils {
    private CollectionUtils() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return c == null || c.isEmpty();
    }

    public static boolean isMapEmpty(Map<?, ?> m) {
        return m == null || m.isEmpty();
    }

    public static <T> List<T> asList(T[] a) {
        // Returns a new ArrayList rather than the fixed-size Arrays.asList view, so callers may
        // add or remove items; null gives an empty list.
        return a == null ? new ArrayList<T>() : new ArrayList<T>(Arrays.asList(a));
    }

    public static int[] toIntArray(Collection<Integer> c) {
        int[] result = new int[c == null ? 0 : c.size()];
        int i = 0;
        if (c != null) {
            for (Integer v : c) {
                // Each Integer is unboxed; a collection of 4, 7 gives an int array of 4, 7, and
                // null gives an empty array.
                result[i++] = v;
            }
        }
        return result;
    }
}
