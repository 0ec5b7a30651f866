/*
 * Fills the about screen with the version name and build number, plus cells for update, help,
 * feedback, market, NPS and contact. Update state comes from the VersionInfo held by
 * LotteryLayoutConfig. It is checked once in onCreate to style the update cell and again on each
 * click. The feedback dot is refreshed in onCreate, in onResume and on a "sync.new.feedback"
 * broadcast. The contact cell opens a dialog, and that dialog's button click comes back as a
 * "DIALOG_BUTTON_CLICKED" broadcast, which opens the dialer.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.data.VersionInfo;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.feedback.activity.FeedbackListActivity;
import com.vallenix.android.s.ui.SectionItemActionCell;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.s.web.WebBrowseActivity;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.AppInfo;
import unnamed.AwardDetailLauncher;
import unnamed.BroadcastConfig;
import unnamed.DialogResult;
import unnamed.FeedbackBadge;
import unnamed.ImageUrlHelper;
import unnamed.ListPageFragment;
import unnamed.LoadingViews;
import unnamed.LotteryLayoutConfig;
import unnamed.MarketChooserDialogFragment;
import unnamed.StringUtils;
import unnamed.TimeFormatter;
import unnamed.ToastUtils;
import unnamed.UpdateDialog;
import unnamed.UpdateManager;
import unnamed.ViewId;

public class AboutActivity extends BaseActivity {
    @ViewId(R.id.about_view)
    private View rootView;
    @ViewId(R.id.version_text)
    private TextView versionText;
    @ViewId(R.id.new_version_cell)
    private SectionItemActionCell newVersionCell;
    @ViewId(R.id.help_cell)
    private SectionItemTextCell helpCell;
    @ViewId(R.id.feedback_cell)
    private SectionItemTextCell feedbackCell;
    @ViewId(R.id.call_cell)
    private SectionItemTextCell callCell;
    @ViewId(R.id.nps_cell)
    private SectionItemTextCell npsCell;
    @ViewId(R.id.contact_cell)
    private SectionItemTextCell contactCell;
    @ViewId(R.id.build_number_text)
    private TextView buildNumberText;

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_about;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String version = AppInfo.getVersionName();
        versionText.setText(getString(R.string.about_version_text, version));

        // The value is final so the click listener below reads the same object. It may be null;
        // hasNewVersion treats null as no update.
        final VersionInfo versionInfo = LotteryLayoutConfig.getInstance().getVersionInfo();
        boolean hasNewVersion = hasNewVersion(versionInfo);
        if (hasNewVersion) {
            // With an update, the label shows the "new" drawable with 4dp of padding; without one,
            // all of its compound drawables are cleared.
            newVersionCell.getLabelView().setCompoundDrawablePadding(LoadingViews.dpToPx(4.0F));
            ThemePlugin.getInstance().applyCompoundDrawable(newVersionCell.getLabelView(), R.drawable.about_menu_new);
        } else {
            newVersionCell.getLabelView().setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
        String btnText = hasNewVersion ? getString(R.string.about_update_now) : getString(R.string.about_update_noNew);
        SectionItemActionCell cell = newVersionCell;
        cell.actionButton.setText(btnText);
        // The action button is disabled when there is no update and is highlighted in color when
        // there is one.
        cell.actionButton.setEnabled(hasNewVersion);
        if (hasNewVersion) {
            cell.getThemePlugin().applyTextColor(cell.actionButton, R.color.text_action_highlight);
        } else {
            cell.getThemePlugin().applyTextColor(cell.actionButton, R.color.text_main_tertiary);
        }

        newVersionCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // On click, a non-empty change log shows the update dialog; an empty one starts
                // the update directly. With no update a toast is shown. The null check inside
                // hasNewVersion runs before getChangeLog is called.
                if (hasNewVersion(versionInfo)) {
                    if (!StringUtils.isEmpty(versionInfo.getChangeLog())) {
                        UpdateDialog.showIfNewVersion(contextDelegate, true);
                    } else {
                        UpdateManager.getInstance().startUpdate();
                    }
                } else {
                    ToastUtils.show(R.string.about_update_noNew);
                }
            }
        });
        helpCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String title = getString(R.string.about_guide_title);
                String url = ImageUrlHelper.getHelpUrl();
                Intent intent = new Intent(AboutActivity.this, WebBrowseActivity.class);
                // The help page opens in the in-app browser with close_bar set to false; the title
                // extra is added only when the string is non-null.
                intent.putExtra("close_bar", false);
                if (title != null) {
                    intent.putExtra("title", title);
                }
                intent.putExtra("url", url);
                AwardDetailLauncher.launch(AboutActivity.this, intent, false);
            }
        });

        feedbackCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The badge flag is cleared before the feedback list opens, so the refresh in
                // onResume removes the dot when the user returns.
                FeedbackBadge.getInstance().setHasNew(false);
                AwardDetailLauncher.launch(AboutActivity.this, FeedbackListActivity.class);
            }
        });
        refreshNewFeedbackBadge();

        callCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tries to open an app market directly and shows the chooser dialog only if that
                // fails.
                if (!MarketChooserDialogFragment.tryOpenMarket(AboutActivity.this)) {
                    contextDelegate.showDialog(MarketChooserDialogFragment.class, null);
                }
            }
        });

        npsCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AwardDetailLauncher.launch(AboutActivity.this, NpsActivity.class);
            }
        });

        contactCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog's button click is not handled here; it arrives as a
                // DIALOG_BUTTON_CLICKED broadcast in onBroadcast.
                contextDelegate.showDialog(ListPageFragment.class, null);
            }
        });
        buildNumberText.setText(getString(R.string.about_build_number_text, TimeFormatter.getBuildNumber()));
    }

    @Override
    protected void onResume() {
        super.onResume();
        refreshNewFeedbackBadge();
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        // Adds both actions to the receiver configuration built by the superclass, with this
        // activity as the handler.
        return super.configureReceiver().addAction("sync.new.feedback", this).addAction(
                "DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("sync.new.feedback")) {
            refreshNewFeedbackBadge();
        } else if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult dialogResult = new DialogResult(intent);
            // Only button clicks from a ListPageFragment dialog shown by this activity lead to the
            // dialer. ACTION_DIAL opens the dialer with the number filled in rather than placing
            // the call.
            if (dialogResult.isFromDialog(this, ListPageFragment.class)) {
                String number = getString(R.string.CONTACT_PHONE_NUMBER);
                Intent intentCall = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + number));
                startActivity(intentCall);
            }
        } else {
            // Any other action is left to the superclass handler.
            super.onBroadcast(intent);
        }
    }

    private static boolean hasNewVersion(VersionInfo versionInfo) {
        if (versionInfo == null)
            return false;
        else
            return versionInfo.hasNewVersion();
    }

    private void refreshNewFeedbackBadge() {
        // Uses the red dot drawable when the badge flag is set and resource id 0 otherwise.
        ThemePlugin.getInstance().applyRightDrawable(feedbackCell.getLabelView(), FeedbackBadge.getInstance().hasNew() ? R.drawable.dot_red_s : 0);
    }

    @Override
    protected final int getBackgroundColorId() {
        return R.color.bg_default;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        ThemePlugin theme = ThemePlugin.getInstance();
        theme.applyBackground(rootView);
        theme.applyTextColor(versionText, R.color.text_progress_solved);
        theme.applyTextColor(buildNumberText, R.color.text_main_tertiary);
    }
}
