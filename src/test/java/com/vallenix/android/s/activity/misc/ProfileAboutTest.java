/*
 * Runs the About screen, update checks, rating chooser, contact dialer, score form, web page and
 * feedback progress dialog against the backend. Each test builds its activity with Robolectric,
 * clicks cells, and reads started intents, dialogs, toasts or backend records. Releases and the
 * cached version info live in shared objects, so setUp and tearDown reset them around every test.
 */
package com.vallenix.android.s.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;
import com.vallenix.android.s.feedback.activity.FeedbackListActivity;
import com.vallenix.android.s.feedback.activity.FeedbackSubmitActivity;
import com.vallenix.android.s.ui.misc.NpsView;
import com.vallenix.android.s.web.WebBrowseActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BackendTestCase;
import backend.Accounts;
import unnamed.BroadcastIntent;
import unnamed.FeedbackBadge;
import unnamed.ListPageFragment;
import unnamed.LocalBroadcastHelper;
import unnamed.LotteryLayoutConfig;
import unnamed.MarketChooserDialogFragment;
import unnamed.UpdateDialog;
import unnamed.UpdateManager;
import unnamed.UpdateMessageDialog;

/** Jobs P9 (About) and P10 (web page) against the stand-in backend, and the rules they rest on. */
public class ProfileAboutTest extends BackendTestCase {

    @Before
    public void setUp() {
        // Releases and cached version info would otherwise leak from one test into the next, since
        // the backend and LotteryLayoutConfig outlive a test.
        backend.aboutAndHistory.releases.clear();
        LotteryLayoutConfig.getInstance().setVersionInfo(null);
    }

    @After
    public void tearDown() {
        // One test switches to the night theme; the day theme is restored for the rest.
        ThemePlugin.getInstance().setCurrentTheme(ThemePlugin.THEME.DAY);
        LotteryLayoutConfig.getInstance().setVersionInfo(null);
    }

    private static void publish(String name, int code, String changeLog) {
        Map<String, Object> release = new LinkedHashMap<String, Object>();
        release.put("currentVersion", name);
        release.put("versionCode", code);
        release.put("changeLog", changeLog);
        // The download address ends in the version code, for example "/apk/200" for code 200.
        release.put("downloadUrl", "http://" + backend.getHost() + "/apk/" + code);
        backend.aboutAndHistory.releases.add(release);
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    private static Intent nextStarted(Activity activity) {
        // Pops the next intent the activity started; null when it started none.
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void aNewerReleaseIsOfferedOnAboutAndItsDialogOpensTheDownload() throws Exception {
        // In the source "\\n" is a backslash and an n; the dialog shows a real line break in its
        // place.
        publish("2.0.0", 200, "修复问题\\n新增错题本");
        UpdateManager.getInstance().checkUpdate(false); // the Me tab's check, before About opens
        // The check stores its result in LotteryLayoutConfig asynchronously, so the test waits for
        // it.
        await(() -> LotteryLayoutConfig.getInstance().getVersionInfo() != null);

        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The installed build is 1.0.0, code 100, so the release with code 200 counts as newer.
        assertEquals("版本 1.0.0", ((TextView) about.findViewById(R.id.version_text)).getText().toString());
        assertEquals("构建号 100", ((TextView) about.findViewById(R.id.build_number_text)).getText().toString());
        TextView action = (TextView) about.findViewById(R.id.section_action_button);
        assertEquals("立即更新", action.getText().toString());
        assertTrue(action.isEnabled());

        about.findViewById(R.id.new_version_cell).performClick();
        Dialog dialog = dialog(about, UpdateDialog.class);
        assertEquals("发现新版本 2.0.0", text(dialog, R.id.title));
        assertEquals("修复问题\n新增错题本", text(dialog, R.id.message_content));
        assertEquals("去升级", text(dialog, R.id.btn_secondary));

        dialog.findViewById(R.id.btn_secondary).performClick();
        Intent[] download = new Intent[1];
        // The download starts from the application, so its shadow, not the activity's, records the
        // intent.
        await(() -> (download[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, download[0].getAction());
        assertEquals("http://" + backend.getHost() + "/apk/200", download[0].getDataString());
    }

    @Test
    public void aboutOpensHelpFeedbackMarketNpsAndTheDialer() {
        // The badge is set before the screen is built so the feedback cell starts with its dot.
        FeedbackBadge.getInstance().setHasNew(true);
        ActivityController<AboutActivity> controller = Robolectric.buildActivity(AboutActivity.class).setup();
        AboutActivity about = controller.get();
        TextView feedbackLabel = (TextView) about.findViewById(R.id.feedback_cell).findViewById(R.id.section_label);
        // Index 2 of getCompoundDrawables is the right-hand drawable.
        assertNotNull(feedbackLabel.getCompoundDrawables()[2]); // the unread dot

        about.findViewById(R.id.help_cell).performClick();
        Intent help = nextStarted(about);
        assertEquals(WebBrowseActivity.class.getName(), help.getComponent().getClassName());
        assertEquals("http://" + backend.getHost() + "/help", help.getStringExtra("url"));
        assertEquals("使用帮助", help.getStringExtra("title"));

        about.findViewById(R.id.feedback_cell).performClick();
        assertEquals(FeedbackListActivity.class.getName(), nextStarted(about).getComponent().getClassName());
        // Opening the feedback list clears the badge.
        assertFalse(FeedbackBadge.getInstance().hasNew());
        controller.pause().resume(); // back from the feedback list
        // The dot disappears only after a resume redraws the cell.
        assertNull(feedbackLabel.getCompoundDrawables()[2]);

        // Rating: this build names no channel, so the installed markets are offered.
        ResolveInfo market = new ResolveInfo();
        market.activityInfo = new ActivityInfo();
        market.activityInfo.packageName = "com.xiaomi.market";
        market.activityInfo.name = "com.xiaomi.market.ui.AppDetailActivity";
        market.activityInfo.applicationInfo = new android.content.pm.ApplicationInfo();
        market.activityInfo.applicationInfo.packageName = "com.xiaomi.market";
        market.nonLocalizedLabel = "小米应用商店";
        Intent rate = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + about.getPackageName()));
        // The handler is registered for the exact rating intent, so the chooser lists it as the
        // single installed market.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(rate, market);
        // call_cell is the cell that opens the market chooser.
        about.findViewById(R.id.call_cell).performClick();
        Dialog chooser = dialog(about, MarketChooserDialogFragment.class);
        ViewGroup row = (ViewGroup) ((ViewGroup) chooser.findViewById(R.id.grid)).getChildAt(0);
        // In each chooser entry, child 1 holds the label.
        assertEquals("小米应用商店", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
        row.getChildAt(0).performClick();
        Intent opened = nextStarted(about);
        assertEquals("com.xiaomi.market", opened.getComponent().getPackageName());
        // The chosen market receives the same rating address the test registered.
        assertEquals(rate.getData(), opened.getData());

        about.findViewById(R.id.nps_cell).performClick();
        assertEquals(NpsActivity.class.getName(), nextStarted(about).getComponent().getClassName());

        about.findViewById(R.id.contact_cell).performClick();
        Dialog contact = dialog(about, ListPageFragment.class);
        contact.findViewById(R.id.btn_secondary).performClick();
        // Idling lets the dial start that follows the dialog's button run.
        shadowOf(Looper.getMainLooper()).idle();
        Intent dial = nextStarted(about);
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:" + about.getString(R.string.CONTACT_PHONE_NUMBER), dial.getDataString());
    }

    @Test
    public void withNoMarketInstalledTheChooserOffersTheTwoKnownOnes() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        about.findViewById(R.id.call_cell).performClick();
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog(about, MarketChooserDialogFragment.class)
                .findViewById(R.id.grid)).getChildAt(0);
        // When no market resolves, the chooser falls back to two fixed entries.
        assertEquals("应用宝", ((TextView) ((ViewGroup) row.getChildAt(0)).getChildAt(1)).getText().toString());
        assertEquals("豌豆荚", ((TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(1)).getText().toString());
        row.getChildAt(0).performClick(); // a placeholder only closes the chooser
        assertNull(nextStarted(about));
    }

    @Test
    public void withNothingNewerAboutSaysSoAndAnAutomaticDialogWaitsForItsInterval() throws Exception {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        TextView action = (TextView) about.findViewById(R.id.section_action_button);
        assertEquals("已是最新版本", action.getText().toString());
        // With no newer release the action is disabled, and a tap on the cell only shows a toast.
        assertFalse(action.isEnabled());
        about.findViewById(R.id.new_version_cell).performClick();
        assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());

        // Code 100 equals the installed build, so the check finds nothing newer.
        publish("1.0.0", 100, null); // the installed version is not newer
        UpdateManager.getInstance().checkUpdate(true);
        await(() -> LotteryLayoutConfig.getInstance().getVersionInfo() != null);
        assertFalse(LotteryLayoutConfig.getInstance().getVersionInfo().hasNewVersion());

        publish("1.1.0", 110, "");
        // The cached result is cleared so the await below sees the new check, not the old one.
        LotteryLayoutConfig.getInstance().setVersionInfo(null);
        UpdateManager.getInstance().checkUpdate(false); // automatic, with the About screen in front
        await(() -> LotteryLayoutConfig.getInstance().getVersionInfo() != null);
        Dialog shown = dialog(about, UpdateDialog.class);
        assertEquals("发现新版本 1.1.0", text(shown, R.id.title));
        // An empty change log hides the description view.
        assertEquals(View.GONE, shown.findViewById(R.id.desc).getVisibility()); // no change log
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(UpdateDialog.showIfNewVersion(about.dialogManager, false)); // shown just now
        // The non-forced call declines right after a showing, while passing true shows the dialog
        // anyway.
        assertTrue(UpdateDialog.showIfNewVersion(about.dialogManager, true));
    }

    @Test
    public void npsSendsThePickedScore() throws Exception {
        Accounts.Account user = logIn("小明");
        NpsActivity nps = Robolectric.buildActivity(NpsActivity.class).setup().get();
        nps.findViewById(R.id.nps_submit).performClick();
        assertEquals("请先选择分数", ShadowToast.getTextOfLatestToast());

        ViewGroup scores = NpsView.getContainer((NpsView) nps.findViewById(R.id.nps_view));
        // The 11 children are scores from 10 down to 0: child i is score 10 - i, so child 1 is 9.
        assertEquals(11, scores.getChildCount());
        scores.getChildAt(3).performClick(); // 7
        scores.getChildAt(1).performClick(); // 9, and 7 no longer
        assertEquals(9, ((NpsView) nps.findViewById(R.id.nps_view)).getScore());
        nps.findViewById(R.id.nps_submit).performClick();
        // The activity finishes once the backend has taken the score.
        await(nps::isFinishing);
        assertEquals(Integer.valueOf(9), backend.aboutAndHistory.npsScores.get(user.id));
    }

    @Test
    public void aWebPageShowsOnceLoadedAndFollowsTheNightTheme() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebBrowseActivity.class)
                .putExtra("url", "http://" + backend.getHost() + "/help?from=about").putExtra("title", "使用帮助");
        ThemePlugin.getInstance().setCurrentTheme(ThemePlugin.THEME.NIGHT);
        WebBrowseActivity page = Robolectric.buildActivity(WebBrowseActivity.class, intent).setup().get();
        WebView web = (WebView) page.findViewById(R.id.web_view);
        // The url already has a query, so the night theme adds "&ui=night" after it.
        assertEquals("http://" + backend.getHost() + "/help?from=about&ui=night", shadowOf(web).getLastLoadedUrl());
        assertEquals("使用帮助", page.backBar.getTitle().toString());
        // The page stays invisible until loading finishes; onPageFinished is called directly
        // because Robolectric loads nothing.
        assertEquals(View.INVISIBLE, web.getVisibility());
        shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
        assertEquals(View.VISIBLE, web.getVisibility());

        ThemePlugin.getInstance().setCurrentTheme(ThemePlugin.THEME.DAY);
        page = Robolectric.buildActivity(WebBrowseActivity.class,
                new Intent(intent).putExtra("url", "http://" + backend.getHost() + "/help")).setup().get();
        // In the day theme the url is loaded unchanged.
        assertEquals("http://" + backend.getHost() + "/help",
                shadowOf((WebView) page.findViewById(R.id.web_view)).getLastLoadedUrl());
    }

    @Test
    public void theFeedbackProgressDialogTakesNewMessagesAndCancellingFlagsTheSubmit() {
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        // The cancelled flag is static, so it is reset before the dialog is shown.
        FeedbackSubmitActivity.setSubmitCancelled(false);
        activity.contextDelegate.showDialog(UpdateMessageDialog.class);
        Dialog dialog = dialog(activity, UpdateMessageDialog.class);
        BroadcastIntent message = new BroadcastIntent("update.dialog.message");
        android.os.Bundle args = new android.os.Bundle();
        args.putString("message", "正在上传第2张图片");
        message.setArguments(args);
        // The message travels as a local broadcast; idling delivers it to the open dialog.
        LocalBroadcastHelper.sendBroadcast(message.getIntent());
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup progress = (ViewGroup) dialog.findViewById(R.id.feedback_submit_progress_view);
        assertEquals("正在上传第2张图片", ((TextView) progress.getChildAt(1)).getText().toString());
        // Cancelling, as opposed to dismissing, is what flags the submit as cancelled.
        dialog.cancel();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(FeedbackSubmitActivity.isSubmitCancelled());
    }
}
