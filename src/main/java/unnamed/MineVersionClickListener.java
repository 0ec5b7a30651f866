/*
 * On a click, asks the update manager for an update check, passing true.
 */
package unnamed;

import android.view.View;

/** The version entry checks for a newer version; the answer is shown. */
final class MineVersionClickListener implements View.OnClickListener {
    MineVersionClickListener(MineFragment fragment) {
    }

    @Override
    public void onClick(View view) {
        UpdateManager.getInstance().checkUpdate(true);
    }
}
