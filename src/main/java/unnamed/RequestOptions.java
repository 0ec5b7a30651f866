/*
 * An immutable value: all four fields are final and set once in the private constructor, so one
 * instance can be shared between requests.
 */
package unnamed;

/**
 * How an HttpRequest goes: its timeout, whether it may be answered from the cache, whether it
 * is tried once more after a failure, and whether it follows redirects.
 */
public final class RequestOptions {
    /**
     * In milliseconds, as the name says. No range check is made here.
     */
    public final long timeoutMillis;
    public final boolean useCaches;
    public final boolean retry;
    public final boolean followRedirects;

    private RequestOptions(long timeoutMillis, boolean useCaches, boolean retry, boolean followRedirects) {
        this.timeoutMillis = timeoutMillis;
        this.useCaches = useCaches;
        this.retry = retry;
        this.followRedirects = followRedirects;
    }

    public static RequestOptions of(long timeoutMillis, boolean useCaches, boolean retry, boolean followRedirects) {
        return new RequestOptions(timeoutMillis, useCaches, retry, followRedirects);
    }
}
