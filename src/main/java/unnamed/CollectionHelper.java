package unnamed;

import java.util.Collection;

/** Null-safe collection checks. */
public final class CollectionHelper {
    private CollectionHelper() {
    }

    public static boolean isEmpty(Collection<?> c) {
        return CollectionUtils.isEmpty(c);
    }
}
