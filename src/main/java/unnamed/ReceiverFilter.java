/*
 * Overrides add only to return ReceiverFilter, so chained calls keep this type.
 */
package unnamed;

/** The actions a fragment's onReceive takes (BaseFragment.getReceiverFilter). */
public class ReceiverFilter extends BroadcastConfig {
    @Override
    public ReceiverFilter add(String action, Object receiver) {
        super.add(action, receiver);
        return this;
    }
}
