/*
 * Dialog showing a title and an optional description, read from the arguments under the keys title
 * and desc.
 */
package unnamed;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

public class TitleDescDialogFragment extends BaseAlertDialogFragment {

    @Override
    protected final void initDialogViews(Dialog dialog) {
        ((TextView) dialog.findViewById(R.id.title)).setText(getArguments().getString("title"));
        // Arguments must be set. A missing or empty desc hides the desc view and returns before
        // any description text is set.
        if (StringUtils.isEmpty(getArguments().getString("desc"))) {
            dialog.findViewById(R.id.desc).setVisibility(View.GONE);
            return;
        }
        ((TextView) dialog.findViewById(R.id.message_content)).setText(getArguments().getString("desc"));
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.fragment_dialog_title_desc;
    }
}
