/*
 * Hosts ServerSwitchDialog. The static start opens this activity from another one, and onCreate
 * shows the dialog through the base class's dialogManager.
 */
package com.vallenix.android.s.activity.portal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.ServerSwitchDialog;

/**
 * The host of ServerSwitchDialog, opened by a long press on the entry screen's buttons when the
 * app is not on the online server.
 */
public class ApiSwitchActivity extends BaseActivity {
    public static void start(Activity from) {
        from.startActivity(new Intent(from, ApiSwitchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // When the activity is recreated the saved state is non-null, so this code does not show
        // the dialog a second time.
        if (savedInstanceState == null) {
            dialogManager.showDialog(ServerSwitchDialog.class);
        }
    }
}
