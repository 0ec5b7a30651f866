/*
 * An Accessory holding one audio URL, with its kind given by the TYPE constant.
 */
package com.vallenix.android.uni.data.question;

/**
 * The audio of a material (type 185): where to play it from.
 */
public class AudioAccessory extends Accessory {
    public static final int TYPE = 185;
    private String url;

    public String getUrl() {
        return url;
    }
}
