/*
 * Lets the user choose one of two learning phases. The two rows are addressed by their position in
 * parallel lists. currentPhase tracks the tapped row, and savedPhase holds the row that was
 * checked on opening, which comes from AccountManager.isSeniorPhase. The title bar's right button
 * stays disabled until a row is tapped; pressing it calls switchPhase with the position plus one.
 * That call either shows SwitchPhaseDialog or sends the update at once. Dialog buttons come back
 * as "DIALOG_BUTTON_CLICKED" broadcasts: confirming the switch dialog switches through
 * ProfileSettingHelper, and the quit dialog leaves the page. Pressing back with an unsaved change
 * asks before leaving.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

import unnamed.AccountManager;
import unnamed.BroadcastConfig;
import unnamed.DialogButtonEvent;
import unnamed.DialogButtonIntent;
import unnamed.LoadingViews;
import unnamed.PhaseUpdateRequest;
import unnamed.ProfileSettingHelper;
import unnamed.QuitPhaseSettingDialog;
import unnamed.RequestCallback;
import unnamed.SwitchPhaseDialog;
import unnamed.TitleBarDelegate;
import unnamed.ViewId;

public class PhaseSettingActivity extends BaseActivity {

    @ViewId(R.id.cellFirstPhase)
    private RelativeLayout firstPhaseItem;
    @ViewId(R.id.textFirstPhase)
    private TextView firstPhaseText;
    @ViewId(R.id.checkFirstPhase)
    private ImageView firstPhaseCheck;
    @ViewId(R.id.dividerFirstPhase)
    private View firstPhaseDivider;
    @ViewId(R.id.cellSecondPhase)
    private RelativeLayout secondPhaseItem;
    @ViewId(R.id.textSecondPhase)
    private TextView secondPhaseText;
    @ViewId(R.id.checkSecondPhase)
    private ImageView secondPhaseCheck;
    @ViewId(R.id.dividerSecondPhase)
    private View secondPhaseDivider;
    @ViewId(R.id.titleBar)
    BackAndTextBar titleBar;
    /**
     * phaseItems and phaseChecks are parallel: index 0 is the first-phase row and its check, index
     * 1 the second.
     */
    List<RelativeLayout> phaseItems;
    List<ImageView> phaseChecks;
    /**
     * currentPhase is the position of the checked row (0 or 1); savedPhase is the position on
     * opening, compared in onBackPressed.
     */
    int currentPhase;
    private int savedPhase;

    @Override
    protected final int getLayoutRes() {
        return R.layout.activity_phase_setting;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // -1 lasts only until initPhaseViews copies currentPhase into it.
        savedPhase = -1;
        // Both lists must be filled before initPhaseViews, which looks rows up with indexOf.
        phaseItems = new ArrayList<RelativeLayout>();
        phaseItems.add(firstPhaseItem);
        phaseItems.add(secondPhaseItem);
        phaseChecks = new ArrayList<ImageView>();
        phaseChecks.add(firstPhaseCheck);
        phaseChecks.add(secondPhaseCheck);
        initPhaseViews();
    }

    private void initPhaseViews() {
        // Disabled on opening, so there is nothing to save until a row is tapped.
        titleBar.setRightEnabled(false);
        titleBar.setDelegate(titleBarDelegate);
        // A senior phase checks the second row (position 1), otherwise the first (0); savedPhase
        // is set equal, so back without a tap leaves directly.
        if (AccountManager.getInstance().isSeniorPhase()) {
            currentPhase = phaseItems.indexOf(secondPhaseItem);
            showCheckedPhase(currentPhase);
            savedPhase = currentPhase;
        } else {
            currentPhase = phaseItems.indexOf(firstPhaseItem);
            showCheckedPhase(currentPhase);
            savedPhase = currentPhase;
        }
        for (int i = 0; i < phaseItems.size(); i++) {
            phaseItems.get(i).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // indexOf(view) works because the listener is on the row layout itself.
                    // Tapping the row that is already checked still enables the save button.
                    currentPhase = phaseItems.indexOf(view);
                    showCheckedPhase(currentPhase);
                    titleBar.setRightEnabled(true);
                }
            });
        }
    }

    /**
     * A position outside 0..size-1 hides every check mark.
     */
    public final void showCheckedPhase(int checkedPosition) {
        for (int i = 0; i < phaseChecks.size(); i++) {
            if (checkedPosition == i) {
                phaseChecks.get(i).setVisibility(View.VISIBLE);
            } else {
                phaseChecks.get(i).setVisibility(View.INVISIBLE);
            }
        }
    }

    private void switchPhase(int phase) {
        // If prompting is enabled and AccountManager says this switch needs a prompt, only the
        // dialog is shown; the switch itself then runs from onReceiveBroadcast.
        if (!AccountManager.getInstance().isSwitchPromptDisabled()
                && AccountManager.getInstance().shouldPromptPhaseSwitch(phase)) {
            dialogManager.showDialog(SwitchPhaseDialog.class, null);
            return;
        }
        LoadingViews.showProgress((ViewGroup) findViewById(android.R.id.content),
                "\u6b63\u5728\u5207\u6362\u5b66\u4e60\u9636\u6bb5");
        // No callback is given, so the request result is not handled here, and onPhaseChanged runs
        // right away without waiting.
        new PhaseUpdateRequest(phase).call((RequestCallback) null);
        ProfileSettingHelper.onPhaseChanged(this);
    }

    // phase ids start at 1, list positions at 0
    private int getSelectedPhase() {
        return currentPhase + 1;
    }

    private TitleBarDelegate titleBarDelegate = new TitleBarDelegate() {
        @Override
        public void onRightClick() {
            // For example, the second row (position 1) sends phase 2.
            switchPhase(getSelectedPhase());
        }
    };

    @Override
    public final BroadcastConfig configureReceiver() {
        return super.configureReceiver().addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onReceiveBroadcast(Intent data) {
        // Here the base handler runs first, before the dialog buttons are checked.
        super.onReceiveBroadcast(data);
        if (data.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogButtonEvent p = new DialogButtonIntent(data);
            if (p.matches(this, QuitPhaseSettingDialog.class)) {
                // Calls the base onBackPressed, not this class's override; the override would show
                // the quit dialog again because currentPhase still differs from savedPhase.
                super.onBackPressed();
            } else if (p.matches(this, SwitchPhaseDialog.class)) {
                // Uses the same position-plus-one mapping as getSelectedPhase.
                ProfileSettingHelper.switchPhase(this, currentPhase + 1, false);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // For example, opened on senior (savedPhase 1) and first row tapped (currentPhase 0) shows
        // the dialog; tapping back to the original row counts as no change.
        if (currentPhase != savedPhase) {
            dialogManager.showDialog(QuitPhaseSettingDialog.class, null);
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Both rows get the same background, text color, check icon and divider color.
        ThemePlugin.getInstance().applyBackground(firstPhaseItem, R.drawable.bg_setting_cell);
        ThemePlugin.getInstance().applyBackground(secondPhaseItem, R.drawable.bg_setting_cell);
        ThemePlugin.getInstance().applyTextColor(firstPhaseText, R.color.text_setting_cell);
        ThemePlugin.getInstance().applyTextColor(secondPhaseText, R.color.text_setting_cell);
        ThemePlugin.getInstance().applyImage(firstPhaseCheck, R.drawable.icon_check);
        ThemePlugin.getInstance().applyImage(secondPhaseCheck, R.drawable.icon_check);
        ThemePlugin.getInstance().applyBackgroundColor(firstPhaseDivider, R.color.divider_setting_cell);
        ThemePlugin.getInstance().applyBackgroundColor(secondPhaseDivider, R.color.divider_setting_cell);
    }
}
