/*
 * Sends each DialogFragment lifecycle step through chains of overridable methods, so a subclass
 * can plug in under whichever name it overrides. onCreate fixes cancelability and registers a
 * local receiver only when the receiver config lists actions; onDestroy removes it. The first
 * onStart that finds a dialog binds fields, then runs onDialogShown, populateDialog, initViews and
 * applyTheme in that order. A cancel runs onCancelled before callCallback broadcasts, so subclass
 * work finishes before the host hears of it.
 */
package unnamed;

import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

import com.vallenix.android.common.theme.ThemePlugin;

/**
 * The base of the app's dialogs. The dialog comes from createDialog; once it shows, the
 * annotated fields are bound to its views, onDialogShown runs and the theme is applied.
 * Cancelling it sends DIALOG_CANCELED. It receives the broadcasts of createBroadcastConfig (or
 * createReceiverFilter) in onBroadcast while it exists.
 */
public class BaseDialogFragment extends DialogFragment {
    /**
     * Action that callCallback sets on the intent it broadcasts when the dialog is cancelled.
     */
    public static final String ACTION_CANCELED = "DIALOG_CANCELED";
    protected final LocalBroadcastHelper localBroadcast = LocalBroadcastHelper.getInstance();
    /**
     * Set by the first onStart that finds a dialog, so binding, onDialogShown and applyTheme run
     * once per instance even though onStart repeats on every restart of the host.
     */
    private boolean shown;
    /**
     * Stays null when the config lists no actions; onDestroy checks it before unregistering.
     */
    private BroadcastReceiver receiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read only here, at creation; isDialogCancelable is not asked again afterwards.
        setCancelable(isDialogCancelable());
        // By default this is createBroadcastConfig, which BaseDialogFragment2 extends with its
        // registerReceivers actions.
        BroadcastConfig config = createReceiverFilter();
        // An empty config makes no receiver, so a dialog that listens to nothing registers
        // nothing.
        if (!config.getActions().isEmpty()) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcast(intent);
                }
            };
            // Stays registered for the fragment's whole life, including while the dialog is
            // hidden, until onDestroy.
            LocalBroadcastHelper.register(receiver, config.toFilter());
        }
    }

    /** Whether back and taps outside close the dialog. */
    protected boolean isDialogCancelable() {
        return true;
    }

    /** Whether a tap outside closes the dialog (when it can be closed at all). */
    protected boolean isTouchOutsideCancelable() {
        return true;
    }

    @Override
    public void onDestroy() {
        if (receiver != null) {
            LocalBroadcastHelper.unregister(receiver);
        }
        super.onDestroy();
    }

    public BroadcastConfig createBroadcastConfig() {
        return new BroadcastConfig();
    }

    public BroadcastConfig createReceiverFilter() {
        return createBroadcastConfig();
    }

    public void onBroadcast(Intent intent) {
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Goes through createDialog(Bundle) to createDialog(), so a subclass may override either
        // one; the default is a plain Dialog in the platform Theme_Dialog style.
        return createDialog(savedInstanceState);
    }

    protected Dialog createDialog(Bundle savedInstanceState) {
        return createDialog();
    }

    protected Dialog createDialog() {
        return new Dialog(getActivity(), android.R.style.Theme_Dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // getDialog() is null when the fragment is not shown as a dialog; the flag then stays
        // false, so a later onStart with a dialog still does the setup.
        if (!shown && dialog != null) {
            shown = true;
            // This step only switches touch-outside off; when the hook returns true, the Dialog
            // keeps its own default.
            if (!isTouchOutsideCancelable()) {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Runs in onStart, after DialogFragment has put the onCreateView content into the
            // window, so those views are found by id as well.
            ViewInjector.inject(this, dialog.getWindow().getDecorView());
            onDialogShown(dialog);
            // The theme comes last, so it styles views that onDialogShown has already filled.
            applyTheme();
        }
    }

    protected void onDialogShown(Dialog dialog) {
        populateDialog(dialog);
    }

    /** Fills the shown dialog's views (after they are bound, before the theme). */
    protected void populateDialog(Dialog dialog) {
        initViews();
    }

    /** populateDialog for dialogs whose content comes from onCreateView(inflater, container). */
    protected void initViews() {
    }

    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            Bundle savedInstanceState) {
        // Drops savedInstanceState, so subclasses override the two-argument form.
        return onCreateView(inflater, container);
    }

    /** The dialog's content view, or null to keep the one createDialog set. */
    protected android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container) {
        return null;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public void applyTheme() {
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        super.onCancel(dialog);
        // onCancelled runs before the broadcast below, so subclass cleanup is done before the host
        // reacts.
        onCancelled();
        callCallback();
    }

    protected void onCancelled() {
    }

    /** Tells the host that this dialog was closed without its confirm button. */
    protected void callCallback() {
        // false marks this as not the confirming button; the fragment's arguments ride on the
        // intent, so what the caller put there comes back with the cancel.
        DialogButtonClickIntent intent = new DialogButtonClickIntent(this, false);
        intent.getIntent().setAction(ACTION_CANCELED);
        intent.setArguments(getArguments());
        localBroadcast.sendBroadcast(intent);
    }
}
