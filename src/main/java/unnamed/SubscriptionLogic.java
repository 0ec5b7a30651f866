/*
 * Singleton holding the set of locked task ids that the rest of the app queries.
 */
package unnamed;

import java.util.Collection;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The tasks the server withheld for want of a membership subscription. */
public final class SubscriptionLogic {
    private static final SubscriptionLogic INSTANCE = new SubscriptionLogic();
    /**
     * Because the field is volatile and the whole set is replaced at once, a reader sees either
     * the old set or the new one, never one half-filled.
     */
    private volatile Set<Long> locked = Collections.emptySet();

    public static SubscriptionLogic getInstance() {
        return INSTANCE;
    }

    public void setLockedTasks(Collection<Long> taskIds) {
        // Copies the ids, so later changes to the caller's collection do not affect lookups; a
        // null collection throws.
        locked = new HashSet<Long>(taskIds);
    }

    public boolean isSubscriptionRequired(long taskId) {
        return locked.contains(taskId);
    }
}
