/*
 * Vertical slide that starts the view above its laid-out place and ends there, slowing as it
 * arrives.
 */
package com.vallenix.android.uni.lotterycard;

import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;

/** Slides a view in the way its MoveMode says, over the given seconds, telling the listener. */
public class LotteryDialogTranslateAnimation extends TranslateAnimation {
    public enum MoveMode {
        /** From just above the screen down to where the view is laid out. */
        TOP_TO_CENTER
    }

    public LotteryDialogTranslateAnimation(View view, int seconds, MoveMode mode, AnimationListener listener) {
        // The start offset is top margin plus height: a 100 px margin and 300 px height start 400
        // px up; the layout params must be MarginLayoutParams with a pixel height.
        super(0, 0, -(((android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams()).topMargin
                + view.getLayoutParams().height), 0);
        // Seconds become milliseconds as a long: 2 gives 2000.
        setDuration(seconds * 1000L);
        setInterpolator(new DecelerateInterpolator());
        setAnimationListener(listener);
    }
}
