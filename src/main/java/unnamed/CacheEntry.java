/*
 * Lets a cached null (hit true, value null) be told apart from a miss (hit false).
 */
package unnamed;

/**
 * A cache lookup: hit tells whether the key was cached at all, value what was cached (may be
 * null).
 */
public final class CacheEntry<T> {
    public final boolean hit;
    public final T value;

    CacheEntry(boolean hit, T value) {
        this.hit = hit;
        this.value = value;
    }
}
