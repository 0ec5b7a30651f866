/*
 * Accessory holding a choice question's options as plain strings, identified by TYPE 101.
 */
package com.vallenix.android.uni.data.question;

/**
 * The options of a choice question, as plain text (type 101).
 */
public class OptionAccessory extends Accessory {
    public static final int TYPE = 101;
    private String[] options;

    public String[] getOptions() {
        return options;
    }
}
