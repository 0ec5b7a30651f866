/*
 * Both stores are private SharedPreferences files, opened on each call. The user store's file name
 * ends in the current user id, so a different signed-in user reads a separate set of hashes.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

/**
 * The last synced hash of each resource key: one store for shared resources, one per user.
 */
public final class ResourceHashStore {
    private ResourceHashStore() {
    }

    public static SharedPreferences getCommonStore() {
        return UniApplication.getInstance().getSharedPreferences("resource_hash", 0);
    }

    public static SharedPreferences getUserStore() {
        return UniApplication.getInstance().getSharedPreferences("resource_hash_" + AccountManager.getUserId(), 0);
    }
}
