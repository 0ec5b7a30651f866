/*
 * Wraps a single text id. reset returns it to 0, the same as a new object, and nothing else here
 * changes it.
 */
package com.vallenix.android.s.data.question;

import com.vallenix.android.json.IJsonable;

/** What the server says of a saved text: its id (0: no text). */
public class TextMeta implements IJsonable {
    private int textId;

    public int getTextId() {
        return textId;
    }

    /** Points at no text. */
    public void reset() {
        textId = 0;
    }
}
