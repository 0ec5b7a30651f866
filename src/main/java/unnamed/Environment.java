/*
 * Decides whether the app is off the online server by comparing the configured REST host with the
 * "online" entry of ServerSwitchDialog.hosts.
 */
package unnamed;

/**
 * Which server the app talks to: network.isNotOnline() while the API host is not the online one
 * (a test or development server), when the entry screen offers the host switch.
 */
public final class Environment {
    private static final Environment instance = new Environment();
    public final Network network = new Network();

    public static Environment getInstance() {
        return instance;
    }

    public static final class Network {
        public boolean isNotOnline() {
            // Any host other than the "online" entry, including a changed one, counts as not
            // online.
            return !ServerSwitchDialog.hosts.get("online").equals(Config.getInstance().getRestApiHost());
        }
    }
}
