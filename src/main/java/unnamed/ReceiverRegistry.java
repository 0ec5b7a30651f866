/*
 * add delegates to BroadcastConfig.addAction and returns this registry for chaining.
 */
package unnamed;

/**
 * The broadcast actions a dialog listens to (BaseDialogFragment2.registerReceivers).
 */
public class ReceiverRegistry extends BroadcastConfig {
    @Override
    public ReceiverRegistry add(String action, Object receiver) {
        addAction(action, receiver);
        return this;
    }
}
