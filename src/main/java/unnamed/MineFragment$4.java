package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The messages entry opens my messages. */
final class MineFragment$4 implements View.OnClickListener {
    private final MineFragment fragment;

    MineFragment$4(MineFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.activity.misc.UserMessageActivity"));
    }
}
