/*
 * Maps BaseDialogFragment's hooks onto other names, so dialogs written against those names still
 * plug in. populateDialog leads to initDialog, then setupDialog, then setupViews.
 * isTouchOutsideCancelable asks isTouchDismissible, onBroadcast calls onReceive, and applyTheme
 * ends in onThemeChanged. The class also takes the host's ContextDelegate on attach and adds the
 * registerReceivers actions to the receiver config.
 */
package unnamed;

/**
 * The base that most of the app's dialogs name; it is BaseDialogFragment.
 */
public class BaseDialogFragment2 extends BaseDialogFragment {
    /**
     * This override replaces the base populateDialog, so initViews is not called for these
     * dialogs; their setup belongs in one of this chain's hooks.
     */
    @Override
    protected void populateDialog(android.app.Dialog dialog) {
        initDialog(dialog);
    }

    /** Fills the shown dialog's views: populateDialog under the name some dialogs use. */
    protected void initDialog(android.app.Dialog dialog) {
        setupDialog(dialog);
    }

    /** Whether a tap outside closes the dialog: isTouchOutsideCancelable under another name. */
    protected boolean isTouchDismissible() {
        return true;
    }

    @Override
    protected boolean isTouchOutsideCancelable() {
        return isTouchDismissible();
    }

    /** initDialog under the name PositionedDialogFragment uses. */
    protected void setupDialog(android.app.Dialog dialog) {
        setupViews(dialog);
    }

    /** setupDialog under the name some dialogs use. */
    protected void setupViews(android.app.Dialog dialog) {
    }

    /** The host screen's ContextDelegate (dialogs, broadcasts), once attached to one. */
    protected ContextDelegate contextDelegate;
    /** localBroadcast under the name some dialogs send through. */
    protected final LocalBroadcastHelper broadcaster = localBroadcast;

    @Override
    public void onAttach(android.app.Activity activity) {
        super.onAttach(activity);
        // contextDelegate stays null when the host is not an FbActivity, so subclasses must check
        // it before use.
        if (activity instanceof com.vallenix.android.common.activity.FbActivity) {
            contextDelegate = ((com.vallenix.android.common.activity.FbActivity) activity).contextDelegate;
        }
    }

    /** More broadcasts to listen to, under the name some dialogs list them with; received in onReceive. */
    public ReceiverRegistry registerReceivers() {
        return new ReceiverRegistry();
    }

    @Override
    public BroadcastConfig createReceiverFilter() {
        // Keeps the createBroadcastConfig actions and adds every registerReceivers action to them,
        // so both lists reach onReceive.
        BroadcastConfig config = super.createReceiverFilter();
        for (String action : registerReceivers().getActions()) {
            config.addAction(action, this);
        }
        return config;
    }

    @Override
    public void onBroadcast(android.content.Intent intent) {
        onReceive(intent);
    }

    /** onBroadcast under the name some dialogs use. */
    public void onReceive(android.content.Intent intent) {
    }

    @Override
    public void applyTheme() {
        // The base applyTheme runs first, so any base theming is in place before onThemeChanged.
        super.applyTheme();
        onThemeChanged();
    }

    /** The theme's part of applyTheme, under the name some dialogs use. */
    public void onThemeChanged() {
    }
}
