package unnamed;

/** Array conversions; the same as ArrayUtils'. */
public final class ArrayConverter {
    private ArrayConverter() {
    }

    public static int[] toIntArray(Integer[] array) {
        return ArrayUtils.toIntArray(array);
    }
}
