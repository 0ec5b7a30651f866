/*
 * Static helpers that treat a null array the same as an empty one.
 */
package unnamed;

/**
 * Null-safe checks on arrays.
 */
public final class ArrayUtils {
    private ArrayUtils() {
    }

    public static boolean isEmpty(Object[] array) {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(int[] array) {
        return array == null || array.length == 0;
    }

    public static boolean contains(int[] array, int value) {
        // A null array contains nothing, so the answer is false.
        if (array != null) {
            for (int item : array) {
                if (item == value) {
                    return true;
                }
            }
        }
        return false;
    }

    public static int[] toIntArray(Integer[] array) {
        // A null input gives a new empty array. Every element must be non-null, since each one is
        // unboxed into the result.
        int[] result = new int[array == null ? 0 : array.length];
        for (int i = 0; i < result.length; i++) {
            result[i] = array[i];
        }
        return result;
    }
}
