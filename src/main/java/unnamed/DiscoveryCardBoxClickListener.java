/*
 * Starts the card box screen by its class name, using the context of the view that was tapped.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The card box entry opens the card box. */
final class DiscoveryCardBoxClickListener implements View.OnClickListener {
    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        // Naming the class as a string means no compile-time link to the card box activity.
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.uni.lotterycard.LotteryCardActivity"));
    }
}
