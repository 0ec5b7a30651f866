/*
 * Builds the loading dialog by hand instead of from a layout.
 */
package unnamed;

import android.app.Dialog;
import android.view.Window;

import com.vallenix.android.common.ui.ProgressView;

/**
 * A loading dialog drawn as a ProgressView (id feedback_submit_progress_view), so that its
 * message can be changed while it shows.
 */
public class ProgressDialogFragment extends LoadingDialogFragment {
    @Override
    protected Dialog createDialog() {
        // Theme_Dialog with no title leaves the ProgressView as the only content.
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Dialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        ProgressView view = new ProgressView(getActivity());
        // The fixed id lets code find this view in the dialog later and change its message.
        view.setId(R.id.feedback_submit_progress_view);
        view.setMessage(getMessage());
        dialog.setContentView(view);
        return dialog;
    }
}
