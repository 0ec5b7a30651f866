/*
 * The override changes only the returned type, so chained calls keep this subclass. What addAction
 * records is left to BroadcastConfig.
 */
package unnamed;

/**
 * The broadcast actions a screen listens to, under the name some screens build them with
 * (createIntentFilterBuilder); addAction returns this builder so calls chain.
 */
public class IntentFilterBuilder extends BroadcastConfig {
    @Override
    public IntentFilterBuilder addAction(String action, Object receiver) {
        super.addAction(action, receiver);
        return this;
    }
}
