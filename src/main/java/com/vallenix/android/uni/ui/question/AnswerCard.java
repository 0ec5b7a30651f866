/*
 * Adds no behaviour to ChapterAnswerCard and offers only the constructor used when inflating from
 * a layout.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;

/** The answer card of the card header and panel views: cells from its delegate, taps to it. */
public class AnswerCard extends ChapterAnswerCard {
    public AnswerCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
