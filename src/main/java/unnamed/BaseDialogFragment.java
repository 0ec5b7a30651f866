package unnamed;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * The base of the app's dialogs. The dialog comes from createDialog; once it shows, the
 * annotated fields are bound to its views, onDialogShown runs and the theme is applied.
 * Cancelling it sends DIALOG_CANCELED.
 */
public class BaseDialogFragment extends DialogFragment {
    public static final String ACTION_CANCELED = "DIALOG_CANCELED";
    protected final LocalBroadcastHelper localBroadcast = LocalBroadcastHelper.getInstance();
    private boolean shown;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(isCancelable());
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    protected Dialog createDialog() {
        return new Dialog(getActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        if (!shown && dialog != null) {
            shown = true;
            ViewInjector.inject(this, dialog.getWindow().getDecorView());
            onDialogShown(dialog);
            applyTheme();
        }
    }

    protected void onDialogShown(Dialog dialog) {
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public void applyTheme() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        callCallback();
    }

    /** Tells the host that this dialog was closed without its confirm button. */
    protected void callCallback() {
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this, false);
        intent.getIntent().setAction(ACTION_CANCELED);
        intent.setArguments(getArguments());
        localBroadcast.sendBroadcast(intent);
    }
}
