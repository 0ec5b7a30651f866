/*
 * Connects a report screen to its share dialog: each target the user picks in the dialog is
 * forwarded to the fragment's ShareAgent, together with the fragment's current activity. The page
 * name also comes from the fragment, so the callback's debug lines name the report page.
 */
package unnamed;

import android.support.v4.app.DialogFragment;

import com.vallenix.android.common.activity.FbActivity;

/** Sends the target chosen in a report's share dialog to the report's ShareAgent. */
public class ReportShareHandler implements ShareDialogListener {
    private final BaseExerciseReportFragment fragment;

    public ReportShareHandler(BaseExerciseReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onShow(DialogFragment dialog) {
        // A new callback is made each time the dialog shows. bindDialog attaches it only when the
        // dialog is a ShareDialog, so taps in any other dialog are not forwarded.
        new ShareCallback() {
            @Override
            public String getPageName() {
                return fragment.getPageName();
            }

            @Override
            public void onShareToWechat() {
                // The fragment's ShareAgent is read on every tap, so the agent current at tap time
                // is used, not the one present when the dialog opened.
                fragment.getShareAgent().shareToWechat(activity(), false);
            }

            @Override
            public void onShareToMoments() {
                fragment.getShareAgent().shareToMoments(activity(), false);
            }

            @Override
            public void onShareToQzone() {
                fragment.getShareAgent().shareToQzone(activity(), false);
            }

            @Override
            public void onShareToWeibo() {
                fragment.getShareAgent().shareToWeibo(activity());
            }

            @Override
            public void onShareToQq(String packageName, String activityName) {
                fragment.getShareAgent().shareToQq(activity(), packageName, activityName);
            }

            @Override
            public void onShareToApp(String packageName, String activityName) {
                fragment.getShareAgent().shareToApp(activity(), packageName, activityName);
            }
        }.bindDialog(dialog);
    }

    /**
     * getActivity() returns null once the fragment is detached, and the cast passes that null on
     * to the ShareAgent.
     */
    private FbActivity activity() {
        return (FbActivity) fragment.getActivity();
    }
}
