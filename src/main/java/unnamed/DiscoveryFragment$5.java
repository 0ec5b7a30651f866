package unnamed;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/** The homework entry opens the homework groups. */
final class DiscoveryFragment$5 implements View.OnClickListener {
    DiscoveryFragment$5(DiscoveryFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        Context context = view.getContext();
        context.startActivity(new Intent().setClassName(context, "com.vallenix.android.s.homework.HomeworkGroupListActivity"));
    }
}
