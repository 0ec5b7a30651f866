package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The card box entry opens the card box. */
final class DiscoveryFragment$3 implements View.OnClickListener {
    DiscoveryFragment$3(DiscoveryFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.uni.lotterycard.LotteryCardActivity"));
    }
}
