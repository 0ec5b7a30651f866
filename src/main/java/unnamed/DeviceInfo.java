/*
 * Gives each install a lasting random id: the first call draws one and stores it in the "device"
 * preferences, and every later call, in this process or a later one, reads it back.
 */
package unnamed;

import android.content.SharedPreferences;

import com.vallenix.android.uni.UniApplication;

import java.security.SecureRandom;

/**
 * This install's device id: a random positive number made on first use and kept.
 */
public final class DeviceInfo {
    private static DeviceInfo instance;
    public final long id;

    private DeviceInfo(long id) {
        this.id = id;
    }

    public static synchronized DeviceInfo getInstance() {
        if (instance == null) {
            SharedPreferences prefs = UniApplication.getInstance().getSharedPreferences("device", 0);
            long id = prefs.getLong("device.id", 0);
            if (id == 0) {
                // Masking clears the sign bit and the modulo plus one keeps the id between 1 and
                // 1000000000000, never 0, so a stored id is never taken for a missing one.
                id = (new SecureRandom().nextLong() & Long.MAX_VALUE) % 1000000000000L + 1;
                prefs.edit().putLong("device.id", id).commit();
            }
            instance = new DeviceInfo(id);
        }
        return instance;
    }
}
