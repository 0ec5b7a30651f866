/*
 * Holds a text's content and its server id, both changeable, so a caller can fill in content first
 * and set textId once the server has saved it.
 */
package com.vallenix.android.s.data.question;

import com.vallenix.android.json.IJsonable;

/** A text the user wrote (a composition), with its id on the server once saved there. */
public class Text implements IJsonable {
    /**
     * Stays 0 until set, the same value TextMeta uses for no text.
     */
    private int textId;
    private String content;

    public int getTextId() {
        return textId;
    }

    public void setTextId(int textId) {
        this.textId = textId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
