/*
 * A static helper that starts CitySettingActivity for a result. The caller's onActivityResult must
 * check request code 5.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.s.activity.misc.CitySettingActivity;

/**
 * Opens the cities of a province row (negative id) of the school picker, answering request 5.
 */
public final class SchoolListLauncher {
    private SchoolListLauncher() {
    }

    public static void openProvince(Activity activity, int provinceRowId, int phaseId, boolean needUpdate) {
        // Province rows carry negative ids, so the id is negated before it is sent; for example,
        // row -12 sends id_name 12.
        activity.startActivityForResult(new Intent(activity, CitySettingActivity.class).putExtra("id_name", -provinceRowId)
                .putExtra("phase_id", phaseId).putExtra("need_update", needUpdate), 5);
    }
}
