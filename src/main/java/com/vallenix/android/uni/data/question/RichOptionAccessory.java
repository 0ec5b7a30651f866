/*
 * Accessory holding a choice question's options as UBB strings, identified by TYPE 102.
 */
package com.vallenix.android.uni.data.question;

/**
 * The options of a choice question, as UBB text (type 102).
 */
public class RichOptionAccessory extends Accessory {
    public static final int TYPE = 102;
    private String[] options;

    public String[] getOptions() {
        return options;
    }
}
