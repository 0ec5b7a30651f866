/*
 * Decides whether the app is off the online server from the build type alone: isNotOnline is true
 * exactly in debug builds.
 */
package unnamed;

/** The server environment the app runs against: a debug build talks to a test server. */
public final class EnvManager {
    private static final EnvManager instance = new EnvManager();
    /**
     * A single Env created along with the instance.
     */
    public final Env currentEnv = new Env();

    public static EnvManager getInstance() {
        return instance;
    }

    public static final class Env {
        public boolean isNotOnline() {
            return AppConfig.getInstance().isDebug();
        }
    }
}
