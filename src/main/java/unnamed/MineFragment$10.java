package unnamed;

import android.view.View;

/** The version entry checks for a newer version; the answer is shown. */
final class MineFragment$10 implements View.OnClickListener {
    MineFragment$10(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        UpdateManager.getInstance().checkUpdate(true);
    }
}
