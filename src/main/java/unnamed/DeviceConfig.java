/*
 * Reads the screen width in pixels from the application's display metrics; the instance holds no
 * state, so the width is read fresh on every call.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

/**
 * The device's screen.
 */
public final class DeviceConfig {
    private static final DeviceConfig instance = new DeviceConfig();

    public static DeviceConfig getInstance() {
        return instance;
    }

    public static int getScreenWidth() {
        return UniApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
    }
}
