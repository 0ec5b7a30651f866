/*
 * Static launchers for the login and profile screens, the main screen, the school picker and the
 * agreement page. Screens in this package's imports are started by class. The school picker and
 * web browser are started by class-name strings and take their input through extras.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.portal.LoginActivity;
import com.vallenix.android.s.activity.portal.LoginRegisterActivity;
import com.vallenix.android.s.activity.portal.UserInfoEditActivity;
import com.vallenix.android.s.data.misc.School;

/**
 * Opens the screens of the login flow. Screens of other parts are opened by class name, so this
 * does not wait for them.
 */
public final class NavigationHelper {
    /** The request code the school picker answers to. */
    public static final int REQUEST_SCHOOL = 5;

    private NavigationHelper() {
    }

    public static void startLoginRegisterActivity(Activity from) {
        // A plain start: the calling screen stays on the back stack below the new one.
        from.startActivity(new Intent(from, LoginRegisterActivity.class));
    }

    public static void startLoginActivity(Activity from) {
        from.startActivity(new Intent(from, LoginActivity.class));
    }

    /** The profile form in full (no phase yet), as after registering. */
    public static void startUserInfoEditActivity(Activity from) {
        from.startActivity(new Intent(from, UserInfoEditActivity.class));
    }

    /**
     * finishFrom: close the calling screen; clearTask: the main screen starts a new task, so the
     * login screens under it go; extras: handed to the main screen.
     */
    public static void startMainActivity(Activity from, boolean finishFrom, boolean clearTask, Bundle extras) {
        Intent intent = new Intent(from, MainActivity.class);
        if (clearTask) {
            // CLEAR_TASK takes effect only together with NEW_TASK; the two flags together remove
            // every activity in the task before the main screen starts.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        }
        if (extras != null) {
            intent.putExtras(extras);
        }
        from.startActivity(intent);
        // The calling screen is finished only after the start call has been issued.
        if (finishFrom) {
            from.finish();
        }
    }

    /** The school picker of a phase, answering REQUEST_SCHOOL with the chosen school as JSON ("school"). */
    public static void startSchoolSearchActivity(Activity from, School school, int phaseId) {
        // The picker reads phase_id, need_update and the optional school from extras; with a null
        // school the school extra is left out.
        Intent intent = new Intent().setClassName(from, "com.vallenix.android.s.activity.misc.SchoolSettingActivity");
        intent.putExtra("phase_id", phaseId);
        intent.putExtra("need_update", false);
        if (school != null) {
            intent.putExtra("school", school.writeJson());
        }
        // The result comes back to from's onActivityResult, and callers tell it apart by
        // REQUEST_SCHOOL.
        from.startActivityForResult(intent, REQUEST_SCHOOL);
    }

    /** The user agreement, a page of the server, in the in-app browser. */
    public static void startAgreement(Context context) {
        Intent intent = new Intent().setClassName(context, "com.vallenix.android.s.web.WebBrowseActivity");
        // The agreement URL comes from the configured server, so it follows whatever host Config
        // currently points to.
        intent.putExtra("url", Config.getInstance().getUrl("/agreement"));
        intent.putExtra("title", "用户协议");
        context.startActivity(intent);
    }
}
