/*
 * Keeps one shared instance that reports the current wall-clock time. The day-spanning rules read
 * the time through it.
 */
package unnamed;

/**
 * The time rules that span days (such as the 30-day nickname lock) are measured by.
 */
public final class TimeManager {
    private static final TimeManager instance = new TimeManager();

    public static TimeManager getInstance() {
        return instance;
    }

    /** Milliseconds since the epoch. */
    public long getCurrentTime() {
        // Reads the system clock on every call, so a change to the device clock changes the
        // result.
        return System.currentTimeMillis();
    }
}
