package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The messages entry opens my messages. */
final class MineFragment$4 implements View.OnClickListener {
    MineFragment$4(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.misc.UserMessageActivity"));
    }
}
