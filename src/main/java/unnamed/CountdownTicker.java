/*
 * Holds the state of the wait before another SMS code may be asked for: its owner, the seconds
 * left and the handler that ticks them down.
 */
package unnamed;

import android.os.Handler;

/**
 * The wait before another SMS code may be asked for: seconds left and the handler that ticks
 * them down once a second (message 1). The screen that owns it creates the handler on first use.
 */
public final class CountdownTicker {
    public final Object owner;
    /**
     * Null until the owning screen creates it.
     */
    public Handler handler;
    public int seconds;

    public CountdownTicker(Object owner) {
        this.owner = owner;
    }
}
