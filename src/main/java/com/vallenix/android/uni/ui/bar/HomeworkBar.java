/*
 * Title bar with back and a text button that adds nothing to BackAndTextBar beyond its
 * constructor.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.bar.BackAndTextBar;

/**
 * The homework groups' title bar: back, the title, and a text button (join a group).
 */
public class HomeworkBar extends BackAndTextBar {
    public HomeworkBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
