/*
 * One shared mutable holder. The field is null until the first screen sets it and then keeps the
 * last screen set.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Holds the activity now in front, set by FbActivity as it resumes.
 */
public final class AppState {
    private static final AppState instance = new AppState();
    public FbActivity activity;

    public static AppState getInstance() {
        return instance;
    }
}
