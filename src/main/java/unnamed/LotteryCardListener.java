/*
 * A callback for when a lottery card dialog closes, with the card it showed.
 */
package unnamed;

import com.vallenix.android.uni.lotterycard.LotteryCard;

/** Hears a LotteryCardDialog close. */
public interface LotteryCardListener {
    /**
     * LotteryCardAdapter reloads the card box here.
     */
    void onDialogClosed(LotteryCard card);
}
