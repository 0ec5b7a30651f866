/*
 * Holds a single switch that returns a constant, so progress toasts are never turned off.
 */
package unnamed;

/**
 * The running environment's switches.
 */
public final class Env {
    private Env() {
    }

    /** Whether progress toasts (e.g. "collecting") are shown; on in every build. */
    public static boolean isToastEnabled() {
        return true;
    }
}
