/*
 * Lets the user pick the REST API host by typing either a short alias from hosts or a host name.
 * While the user types, a label previews the resolved address. On confirm, the resolved host is
 * written to Config and the dialog closes.
 */
package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.ui.input.RichInputCell;

import java.util.HashMap;
import java.util.Map;

public class ServerSwitchDialog extends BaseDialogFragment2 {
    @ViewInject(id = R.id.input_cell)
    private RichInputCell inputCell;
    @ViewInject(id = R.id.host_label)
    TextView hostLabel;

    /**
     * Static alias table shared by all instances. An entry's value replaces the typed alias, and
     * any text not in the table is used as typed.
     */
    static final Map<String, String> hosts = new HashMap<String, String>();
    @ViewInject(id = R.id.switch_confirm_button)
    private View confirmButton;

    static {
        hosts.put("ws", "www.quizsite-ws.example");
        hosts.put("ape", "ape.quizsite.example");
        hosts.put("online", "www.quizsite.example");
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog((FbActivity) getActivity(),
                android.R.style.Theme_Dialog);
        int layoutId = R.layout.view_server_switch_dialog;
        dialog.setContentView(LayoutInflater.from((FbActivity) getActivity()).inflate(
                layoutId, null));

        // Back and outside touches also close the dialog, and that too passes through onDismiss.
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        return dialog;
    }

    @Override
    protected final void onDialogShown(final Dialog dialog) {
        super.onDialogShown(dialog);
        // The preview is recomputed on each edit in afterTextChanged; the other two TextWatcher
        // callbacks are left empty.
        inputCell.getInputView().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // The preview trims the input, maps an alias, adds Config's host suffix unless it
                // is already present, then adds a slash. With suffix S, typing dev shows devS/,
                // and typing devS also shows devS/. Empty input hides the label.
                String hostPrefix = s.toString().trim();
                if (StringUtils.isEmpty(hostPrefix)) {
                    hostLabel.setVisibility(View.GONE);
                } else {
                    String hostname = hosts.containsKey(hostPrefix) ? hosts
                            .get(hostPrefix) : hostPrefix;
                    if (!hostname
                            .endsWith(Config.getInstance().getHostSuffix())) {
                        hostname += Config.getInstance().getHostSuffix();
                    }
                    hostname += "/";
                    hostLabel.setText(hostname);
                    hostLabel.setVisibility(View.VISIBLE);
                }
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Config config = Config.getInstance();
                // Same resolution as the preview but without the trailing slash. Empty input
                // writes back the current getRestApiHost value, so the host stays as it was.
                String hostname = inputCell.getInputView().getText().toString().trim();
                String hostPrefix = hostname;
                if (StringUtils.isEmpty(hostPrefix)) {
                    hostname = config.getRestApiHost();
                } else {
                    hostname = hosts.containsKey(hostPrefix) ? hosts.get(hostPrefix) : hostPrefix;
                    if (!hostname.endsWith(config.getHostSuffix())) {
                        hostname += config.getHostSuffix();
                    }
                }
                config.setRestApiHost(hostname);
                // Dismissing here runs onDismiss below.
                dialog.dismiss();
            }
        });
    }

    /** Its host, ApiSwitchActivity, holds nothing else: it closes with the dialog (not when the screen turns). */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() != null && !getActivity().isChangingConfigurations()) {
            getActivity().finish();
        }
    }
}
