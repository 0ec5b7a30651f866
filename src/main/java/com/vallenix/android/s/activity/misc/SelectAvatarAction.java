/*
 * Shows a BottomMenuDialog through the activity's dialogManager and maps its two entries to starts
 * of ClipAvatarActivity with different intent actions.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;

import com.vallenix.android.common.activity.FbActivity;

import unnamed.ActionCallback;
import unnamed.BottomMenuDialog;

/**
 * Asks where the new avatar comes from (camera or gallery) in a bottom menu, then opens
 * ClipAvatarActivity to take or pick the picture and crop it.
 */
public class SelectAvatarAction {
    private final FbActivity activity;

    public SelectAvatarAction(FbActivity activity) {
        this.activity = activity;
    }

    public void execute() {
        BottomMenuDialog dialog = (BottomMenuDialog) activity.dialogManager.showDialog(BottomMenuDialog.class);
        // The callback is set after showDialog returns: first starts ClipAvatarActivity with the
        // action take.picture, second with choose.picture.
        dialog.callback = new ActionCallback() {
            @Override
            public void first() {
                clip("take.picture");
            }

            @Override
            public void second() {
                clip("choose.picture");
            }
        };
    }

    private void clip(String action) {
        // The action string is the only data passed, so ClipAvatarActivity must tell the two
        // sources apart by it.
        activity.startActivity(new Intent(activity, ClipAvatarActivity.class).setAction(action));
    }
}
