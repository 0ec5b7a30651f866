/*
 * Ends the slide-in of a lottery card dialog by letting the card be scratched.
 */
package unnamed;

import android.view.animation.Animation;

/** Once the card has slid in, it can be scratched. */
final class LotteryCardSlideInListener implements Animation.AnimationListener {
    private final LotteryCardDialog dialog;

    LotteryCardSlideInListener(LotteryCardDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Both flags are set only at the end of the animation, so a touch during the slide-in does
        // not scratch.
        dialog.animationFinished = true;
        dialog.cardView.enabled = true;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
