/*
 * Collects the actions the profile setting screens share. A phase switch sends a
 * PhaseUpdateRequest, broadcasts "update.phase" and closes with RESULT_OK, unless a warning dialog
 * is needed first. Province rows open the city picker for a result. School and syllabus saves go
 * through save, which closes the screen only once the server accepts the change.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.activity.misc.CitySettingActivity;

/**
 * What the setting screens do once a choice is made: switch the phase, open a province's cities,
 * save a school or syllabus.
 */
public final class ProfileSettingHelper {
    private ProfileSettingHelper() {
    }

    /** The phase changed: screens showing phase data hear "update.phase"; the caller hears OK. */
    public static void onPhaseChanged(Activity activity) {
        // The broadcast goes out before the activity finishes, so listening screens hear of the
        // change while this one closes.
        LocalBroadcastHelper.sendBroadcast("update.phase");
        activity.setResult(Activity.RESULT_OK);
        activity.finish();
    }

    /** prompt: warn first (SwitchPhaseDialog) when it is another phase. */
    public static void switchPhase(FbActivity activity, int phaseId, boolean prompt) {
        // The dialog appears only when prompt is true and AccountManager says the switch needs a
        // warning. In that case nothing is sent here and the activity stays open.
        if (prompt && AccountManager.shouldPromptPhaseSwitch(phaseId)) {
            activity.dialogManager.showDialog(SwitchPhaseDialog.class, null);
            return;
        }
        // Sent with a null callback, so nothing waits for the answer. The phase is applied locally
        // by the request, and the screen closes right away.
        new PhaseUpdateRequest(phaseId).call((RequestCallback) null);
        onPhaseChanged(activity);
    }

    /** A province row (negative id) of the region list: its cities, answering request 5. */
    public static void selectRegion(Activity activity, int regionId, int provinceId, boolean needUpdate) {
        // Province rows carry negated ids (see ProvinceManager.getProvinces), so negating again
        // gives the province id: row -12 passes 12. The result comes back with request code 5.
        activity.startActivityForResult(new Intent(activity, CitySettingActivity.class)
                .putExtra("id_name", -regionId).putExtra("need_update", needUpdate), 5);
    }

    /** POSTs form to path; once the server takes it the screen's caller hears OK and it closes. */
    public static void save(final Activity activity, String path, Object form) {
        // With a null local change, the account takes the profile only from the server's answer,
        // and nothing changes before that.
        new ProfileUpdateApi(path, form, null) {
            @Override
            protected void onSaved() {
                activity.setResult(Activity.RESULT_OK);
                activity.finish();
            }

            @Override
            protected void onFailed(com.vallenix.android.common.exception.ApiException e) {
                super.onFailed(e);
                ToastUtils.show("保存失败，请稍后重试");
            }

            @Override
            protected Class<? extends BaseDialogFragment> getLoadingDialogClass() {
                return ProgressDialogFragment.class;
            }
        }.call(activity instanceof FbActivity ? (FbActivity) activity : null);
    }
}
