/*
 * Wraps LocalBroadcastManager for the application. The static methods send Intents or action
 * strings and register or unregister receivers, while the shared instance's send and sendBroadcast
 * unwrap a BroadcastIntent first. Broadcasts stay inside the process and reach only receivers
 * registered through LocalBroadcastManager.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

import com.vallenix.android.uni.UniApplication;

/**
 * Sends and registers broadcasts inside the app, through LocalBroadcastManager.
 */
public final class LocalBroadcastHelper {
    private static final LocalBroadcastHelper instance = new LocalBroadcastHelper();

    public static LocalBroadcastHelper getInstance() {
        return instance;
    }

    private static LocalBroadcastManager manager() {
        // The manager is fetched on every call from the application instance.
        // LocalBroadcastManager.getInstance returns the same manager each time, so senders and
        // receivers meet.
        return LocalBroadcastManager.getInstance(UniApplication.getInstance());
    }

    public static void sendBroadcast(String action) {
        sendBroadcast(new Intent(action));
    }

    public static void sendBroadcast(Intent intent) {
        manager().sendBroadcast(intent);
    }

    public void sendBroadcast(BroadcastIntent intent) {
        sendBroadcast(intent.getIntent());
    }

    /** sendBroadcast under the name some dialogs use. */
    public void send(BroadcastIntent intent) {
        sendBroadcast(intent.getIntent());
    }

    public static void register(BroadcastReceiver receiver, IntentFilter filter) {
        manager().registerReceiver(receiver, filter);
    }

    public static void unregister(BroadcastReceiver receiver) {
        // Unregistering removes the receiver from every filter it was registered with.
        manager().unregisterReceiver(receiver);
    }
}
