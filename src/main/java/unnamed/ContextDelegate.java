/*
 * Activity helper built on the dialog manager that adds main-thread posting, local broadcasts and
 * a stopped flag.
 */
package unnamed;

import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.common.activity.FbActivity;

/**
 * An activity's helper: dialogs by class, posts to the main thread, local broadcasts, and
 * whether the activity is stopped.
 */
public class ContextDelegate extends DialogManager {
    /**
     * Starts as stopped and changes only through setStopped.
     */
    boolean stopped = true;

    public ContextDelegate(FbActivity activity) {
        super(activity);
    }

    public boolean post(Runnable r) {
        return UiThreadHandler.getInstance().post(r);
    }

    public void setStopped(boolean stopped) {
        this.stopped = stopped;
    }

    public boolean isStopped() {
        return stopped;
    }

    public void sendBroadcast(Intent intent) {
        LocalBroadcastHelper.sendBroadcast(intent);
    }

    public void sendBroadcast(BroadcastIntent intent) {
        LocalBroadcastHelper.sendBroadcast(intent.getIntent());
    }

    public void sendBroadcast(String action, Bundle args) {
        // The arguments are wrapped in a BroadcastIntent and sent locally through the overload
        // above.
        BroadcastIntent intent = new BroadcastIntent(action);
        intent.setArguments(args);
        sendBroadcast(intent);
    }

    public void broadcast(String action, Bundle args) {
        // Same as sendBroadcast with an action and arguments.
        sendBroadcast(action, args);
    }
}
