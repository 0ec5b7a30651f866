/*
 * isEnabled ignores its key and always returns true, so every feature check passes.
 */
package unnamed;

/**
 * Stand-in: the remote switch service that could turn features (by switch key) off is not
 * rebuilt; every feature is on.
 */
public final class FeatureSwitches {
    private FeatureSwitches() {
    }

    public static boolean isEnabled(String switchKey) {
        return true;
    }
}
