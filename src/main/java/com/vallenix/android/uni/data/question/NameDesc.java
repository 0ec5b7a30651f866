/*
 * Pairs a name with its description; the no-argument constructor leaves both null, the other sets
 * both.
 */
package com.vallenix.android.uni.data.question;

/** A named term with its explanation. */
public class NameDesc {
    private String name;
    private String desc;

    public NameDesc() {
    }

    public NameDesc(String name, String desc) {
        this.name = name;
        this.desc = desc;
    }

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }
}
