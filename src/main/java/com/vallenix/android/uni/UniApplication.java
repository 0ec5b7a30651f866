/*
 * Keeps the running Application in a static field in onCreate, so getInstance and getAppContext
 * can return it anywhere. Both return null until onCreate has run.
 */
package com.vallenix.android.uni;

import android.app.Application;
import android.content.Context;

/**
 * The application; the rest of the app reaches resources and preferences through it.
 */
public class UniApplication extends Application {
    private static UniApplication instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        // Runs after instance is set, so getInstance already returns this application by then.
        unnamed.LockScreenManager.register(this);
    }

    public static UniApplication getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance;
    }
}
