/*
 * Non-cancelable tip that names the source something came from, using a name passed through
 * createArguments. Back and outside touches do nothing, and isTouchDismissible reports false to
 * the base class.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;

public class SourceTipDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.message_view)
    private TextView messageView;

    private String source;

    @Override
    protected final boolean isTouchDismissible() {
        return false;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Read in onAttach so that source is ready before onCreateDialog builds the message. An
        // empty or missing from value falls back to default_from_source. Without arguments, source
        // stays null.
        if (getArguments() != null) {
            source = getArguments().getString("from");
            if (StringUtils.isEmpty(source)) {
                source = getString(R.string.default_from_source);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog builder = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Translucent_NoTitleBar);
        LayoutInflater inflater = LayoutInflater.from((FbActivity) getActivity());
        View contentView = inflater.inflate(R.layout.dlg_source_tip, null);
        // Views are injected by hand into the inflated view so that messageView exists before its
        // text is set here.
        ViewInjector.inject(this, contentView);
        messageView.setText(getString(R.string.source_tip, source));

        builder.setContentView(contentView);
        builder.setCancelable(false);
        builder.setCanceledOnTouchOutside(false);
        // The fragment is also marked not cancelable, because DialogFragment applies its own
        // cancelable flag to the dialog and would otherwise override the settings above.
        setCancelable(false);

        return builder;
    }

    public static Bundle createArguments(String source) {
        Bundle args = new Bundle();
        args.putString("from", source);
        return args;
    }
}
