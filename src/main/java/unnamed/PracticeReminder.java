/*
 * A read-only wrapper over LockScreenManager's enabled flag.
 */
package unnamed;

/** Whether lock-screen practice (a question on each unlock) is on: LockScreenManager's switch. */
public final class PracticeReminder {
    private PracticeReminder() {
    }

    public static boolean isEnabled() {
        return LockScreenManager.isEnabled();
    }
}
