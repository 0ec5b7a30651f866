/*
 * Gives every screen one ContextDelegate under three field names, a local broadcast receiver, and
 * a theme hook. onCreate asks configureReceiver for its actions and registers a receiver only if
 * there are any; onDestroy unregisters it. Received intents go to onBroadcast, which handles
 * "update.theme" itself through applyTheme and onThemeChanged, and passes every other action to
 * onReceiveBroadcast. onStart and onStop keep the delegate's stopped flag in step with the screen,
 * and onResume and onDestroy keep AppState's activity pointing at the last resumed screen.
 */
package com.vallenix.android.common.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.vallenix.android.common.theme.ThemePlugin;

import unnamed.AppState;
import unnamed.BroadcastConfig;
import unnamed.ContextDelegate;
import unnamed.DialogManager;
import unnamed.IntentFilterBuilder;
import unnamed.LocalBroadcastHelper;
import unnamed.RequestHost;

/**
 * The base of every screen: its ContextDelegate (dialogs, posts, broadcasts), the local
 * broadcasts it listens to (configureReceiver, received in onBroadcast), and the theme.
 */
public class FbActivity extends FragmentActivity implements RequestHost {
    public final ContextDelegate contextDelegate = new ContextDelegate(this);
    public final DialogManager dialogManager = contextDelegate;
    /** The contextDelegate under the name some fragments send broadcasts through. */
    public final ContextDelegate broadcastHelper = contextDelegate;
    private BroadcastReceiver receiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        BroadcastConfig config = configureReceiver();
        // The base list always holds "update.theme", so a receiver is registered unless a subclass
        // returns an empty config; receiver then stays null, which onDestroy checks.
        if (!config.getActions().isEmpty()) {
            receiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcast(intent);
                }
            };
            LocalBroadcastHelper.register(receiver, config.toFilter());
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        contextDelegate.setStopped(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The last resumed screen wins; nothing clears this on pause, so it keeps naming this
        // screen until another one resumes or this one is destroyed.
        AppState.getInstance().activity = this;
    }

    @Override
    protected void onStop() {
        // The flag is set before super.onStop, the reverse of onStart's order, so it is already
        // true for everything that runs during the platform's stop.
        contextDelegate.setStopped(true);
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        if (receiver != null) {
            LocalBroadcastHelper.unregister(receiver);
        }
        // The pointer is cleared only while it still names this screen, so a newer screen that
        // resumed first stays current.
        if (AppState.getInstance().activity == this) {
            AppState.getInstance().activity = null;
        }
        super.onDestroy();
    }

    /** The broadcasts this screen listens to; subclasses add theirs to super's. */
    public BroadcastConfig configureReceiver() {
        return createIntentFilterBuilder();
    }

    /** The same list under the name some screens build it with; they add theirs to super's. */
    public IntentFilterBuilder createIntentFilterBuilder() {
        // An override of this method or of configureReceiver has to start from super's result;
        // otherwise the theme action is missing and theme broadcasts never reach applyTheme.
        return new IntentFilterBuilder().addAction("update.theme", this);
    }

    public void onBroadcast(Intent intent) {
        if ("update.theme".equals(intent.getAction())) {
            applyTheme();
        } else {
            onReceiveBroadcast(intent);
        }
    }

    /**
     * Empty hook for any action a subclass adds to configureReceiver's list.
     */
    public void onReceiveBroadcast(Intent intent) {
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public void applyTheme() {
        onThemeChanged();
    }

    /**
     * Empty hook reached through applyTheme; subclasses recolour their views here.
     */
    public void onThemeChanged() {
    }
}
