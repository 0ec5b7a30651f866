/*
 * Lazily created singleton with static accessors for the app's branding resources: the app name
 * read once when the class loads, the launcher icon, a default title and a string id picked by a
 * boolean state.
 */
package unnamed;

import com.vallenix.android.uni.UniApplication;

public class ResourceConfig extends BaseConfig {
    public static final String appName = UniApplication.getInstance().getString(R.string.app_name);
    private static ResourceConfig instance;

    private ResourceConfig() {
    }

    public static ResourceConfig getInstance() {
        // Double-checked creation: the second null check inside the lock stops two threads that
        // both saw null from each creating an instance.
        if (instance == null) {
            synchronized (ResourceConfig.class) {
                if (instance == null) {
                    instance = new ResourceConfig();
                }
            }
        }
        return instance;
    }

    public static int getIconRes() {
        return R.drawable.icon_launcher;
    }

    public static String getDefaultTitle() {
        return UniApplication.getInstance().getString(R.string.name_think_sum);
    }

    public static int getStateResId(boolean state) {
        // true gives the normal id and false the pressed one.
        return state ? R.string.stateic_checked_normal : R.string.stateic_checked_pressed;
    }

}
