/*
 * Base for question attachments, whose protected int type, read through getType, tells them apart.
 */
package com.vallenix.android.uni.data.question;

import com.vallenix.android.json.IJsonable;

/**
 * Something attached to a question (its options ...), told apart by its type.
 */
public abstract class Accessory implements IJsonable {
    protected int type;

    public int getType() {
        return type;
    }
}
