/*
 * Implementations return the Pattern tested against entry keys. Each matching entry reaches
 * onResourceSynced with its resource id and event type.
 */
package unnamed;

import com.vallenix.android.s.data.sync.ResourceSyncEntry;

import java.util.regex.Pattern;

/**
 * Takes the sync entries whose key matches getPattern(): each entry carries a resource key and the
 * hash of its content now, so the handler can drop a copy that has gone stale.
 */
public interface ResourceSyncHandler {
    Pattern getPattern();

    void onResourceSynced(long resourceId, int eventType, ResourceSyncEntry entry);
}
