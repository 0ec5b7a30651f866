/*
 * Creates dialog fragments by reflection and shows them on the activity's support fragment
 * manager, tagged with the class's full name so that dismissDialog can find them again by that
 * same name.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.vallenix.android.common.activity.FbActivity;

/**
 * Shows and dismisses an activity's dialog fragments by class; the class name is the tag.
 */
public class DialogManager {
    public final FbActivity activity;

    public DialogManager(FbActivity activity) {
        this.activity = activity;
    }

    public DialogFragment showDialog(Class<? extends DialogFragment> dialogClass) {
        return showDialog(dialogClass, null);
    }

    public DialogFragment showDialog(Class<? extends DialogFragment> dialogClass, Bundle args) {
        DialogFragment dialog;
        try {
            // Needs a public no-argument constructor; any failure to create the dialog comes back
            // as an IllegalArgumentException carrying the class name.
            dialog = dialogClass.newInstance();
        } catch (Exception e) {
            throw new IllegalArgumentException(dialogClass.getName(), e);
        }
        // An empty bundle is set when args is null, so the dialog's getArguments never returns
        // null.
        dialog.setArguments(args == null ? new Bundle() : args);
        dialog.show(activity.getSupportFragmentManager(), dialogClass.getName());
        return dialog;
    }

    public void dismissDialog(Class<? extends DialogFragment> dialogClass) {
        FragmentManager fm = activity.getSupportFragmentManager();
        Fragment fragment = fm.findFragmentByTag(dialogClass.getName());
        // Nothing happens when no fragment holds the tag, for example when the dialog was never
        // shown or has already been removed.
        if (fragment instanceof DialogFragment) {
            ((DialogFragment) fragment).dismiss();
        }
    }

    /**
     * Same as dismissDialog.
     */
    public void dismiss(Class<? extends DialogFragment> dialogClass) {
        dismissDialog(dialogClass);
    }
}
