/*
 * Holds a single unread count read through its getter. It reads 0 when the value was never set.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.json.IJsonable;

/** How many of the user's messages are unread. */
public class MessageStat implements IJsonable {
    private int unreadNum;

    public int getUnreadNum() {
        return unreadNum;
    }
}
