/*
 * A BroadcastConfig whose register returns BroadcastRegistrar, so chained register calls keep this
 * type.
 */
package unnamed;

/** The broadcast actions a report fragment listens to; it receives them in onReceive. */
public class BroadcastRegistrar extends BroadcastConfig {
    public BroadcastRegistrar register(String action, Object receiver) {
        addAction(action, receiver);
        return this;
    }
}
