/*
 * Drives the home screen, its tabs, the message list and its popups against a fake backend that is
 * reset and logged into before every test. Each test seeds backend collections (promotions,
 * homework groups, messages, releases, banner lists, images), launches MainActivity or
 * UserMessageActivity under Robolectric, waits for the asynchronous loads to appear in views, then
 * clicks and checks the intent started next. Singletons such as AccountSetting, PromotionStore,
 * BadgeStore, UserConfig and the popup flags carry state from a click to the assertions after it.
 * Checks on them therefore come after the action they depend on.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.misc.UserMessageActivity;
import com.vallenix.android.s.data.practice.Banner;
import com.vallenix.android.s.ui.SectionItemTextCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.Homework;

/** Jobs D1, D2, D5, D9 and D10: the home tabs, my messages, the daily sentence and the popups. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryHomeTest extends BackendTestCase {
    /**
     * Its id keys the backend's message lists and, by parity, picks which tutor popup variant
     * appears.
     */
    private Accounts.Account account;

    @Before
    public void logIn() throws Exception {
        // The reset comes first so the account is created in an empty backend and no data from an
        // earlier test shows up.
        freshBackend();
        account = logIn("小明");
    }

    private static Map<String, Object> promotion(String title, String key, long endTime) {
        Map<String, Object> p = new HashMap<String, Object>();
        p.put("title", title);
        p.put("switchKey", key);
        p.put("eventId", 5);
        p.put("endTime", endTime);
        p.put("url", "http://example.com/" + key);
        return p;
    }

    @Test
    public void discoveryTabShowsCurrentPromotionsTheHomeworkBadgeAndOpensItsEntries() throws Exception {
        // Cleared first so that exactly the two promotions added here are served.
        backend.discovery.promotions.clear();
        backend.discovery.promotions.add(promotion("暑期特训", "summer", 0));
        backend.discovery.promotions.add(promotion("过期活动", "old", System.currentTimeMillis() - 1000));
        Homework.Group group = backend.homework.addGroup(account, "数学作业群", null);
        // With seenTime at 0, all three homeworks published below count as unseen, giving the
        // badge text "3".
        backend.homework.join(group, account).seenTime = 0; // joined before these three were published
        for (int i = 0; i < 3; i++) {
            backend.homework.publish(group, "作业" + i, 5);
        }
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final ViewGroup promotions = (ViewGroup) home.findViewById(R.id.discover_promotion_container);
        final TextView badge = (TextView) home.findViewById(R.id.icon);
        // The promotion row and the homework badge fill in from separate loads, so the test waits
        // for both before reading either.
        await(() -> promotions.getChildCount() == 1 && badge.getVisibility() == View.VISIBLE);
        SectionItemTextCell row = (SectionItemTextCell) promotions.getChildAt(0);
        assertEquals("暑期特训", row.getLabelView().getText().toString()); // the ended one is left out
        assertEquals("3", badge.getText().toString());
        // Only the running promotion counts as new, matching the single row shown.
        assertEquals(1, AccountSetting.getInstance().getNewPromotionCount());

        // Opening the row starts a web screen with the promotion's URL and clears both the
        // new-promotion counter in settings and the unread count worked out from the stored
        // promotions.
        row.performClick();
        assertEquals("http://example.com/summer", nextStarted().getStringExtra("url"));
        assertEquals(0, AccountSetting.getInstance().getNewPromotionCount());
        assertEquals(0, PromotionHelper.countUnread(PromotionStore.getInstance().load()));

        // Each discovery entry is checked through the intent it starts: a lottery screen by class
        // name, and a view intent for the download URL.
        home.findViewById(R.id.discover_fudao_item).performClick();
        assertEquals("com.vallenix.android.uni.lotterycard.LotteryCardActivity", nextStarted().getComponent().getClassName());
        home.findViewById(R.id.discover_tutor_item).performClick(); // the tutor app is not installed
        assertEquals(Urls.getTutorDownloadUrl(), nextStarted().getDataString());
    }

    @Test
    public void meTabShowsTheUnreadBadgeAndANewerVersionAndOpensMyMessages() throws Exception {
        // One unread message for this account drives the unread badge; the release entry is the
        // one the version check should find newer.
        backend.discovery.addMessage(account.id, "作业已批改", null);
        Map<String, Object> release = new HashMap<String, Object>();
        release.put("currentVersion", "9.0");
        release.put("versionCode", 900);
        backend.aboutAndHistory.releases.add(release);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Runs the work posted during launch before waiting on the version flag in BadgeStore.
        shadowOf(Looper.getMainLooper()).idle();
        await(() -> BadgeStore.getInstance().hasNewVersion());
        home.findViewById(R.id.main_tab_mine).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        final SectionItemTextCell settings = (SectionItemTextCell) home.findViewById(R.id.mine_setting_item);
        SectionItemTextCell version = (SectionItemTextCell) home.findViewById(R.id.mine_version_item);
        // Index 2 of getCompoundDrawables is the right-hand drawable, used as the row's dot; the
        // settings dot arrives from a load, and by then the version row must carry its own.
        await(() -> settings.getLabelView().getCompoundDrawables()[2] != null);
        assertNotNull(version.getLabelView().getCompoundDrawables()[2]);
        // The avatar row is labelled with the logged-in account's name.
        assertEquals("小明", ((SectionItemTextCell) home.findViewById(R.id.mine_avatar_item)).getLabelView().getText().toString());

        home.findViewById(R.id.mine_account_item).performClick();
        assertEquals(UserMessageActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.mine_setting_item).performClick();
        assertEquals("com.vallenix.android.s.activity.misc.SettingsActivity", nextStarted().getComponent().getClassName());
    }

    @Test
    public void readingMyMessagesMarksThemReadAndTheBadgeGoesWithTheLastUnread() throws Exception {
        backend.discovery.addMessage(account.id, "旧消息", null);
        final Map<String, Object> newest = backend.discovery.addMessage(account.id, "新活动", "http://example.com/news");
        // Status 0 is the read state, as the final wait shows, so this leaves exactly one of the
        // two messages unread.
        backend.discovery.messages.get(account.id).get(1).put("status", 0);
        MainActivity home = Robolectric.buildActivity(MainActivity.class).setup().get();
        final TextView settings = ((SectionItemTextCell) home.findViewById(R.id.mine_setting_item)).getLabelView();
        // Waiting for the settings dot first confirms the unread state has reached the home screen
        // before the message list is opened.
        await(() -> settings.getCompoundDrawables()[2] != null);

        UserMessageActivity messages = Robolectric.buildActivity(UserMessageActivity.class).setup().get();
        final ListView list = (ListView) messages.findViewById(R.id.user_message_list);
        await(() -> list.getAdapter().getCount() == 2);
        // A null convertView makes the adapter build a fresh row, so it reflects the current data
        // rather than a recycled view.
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("新活动", ((TextView) first.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.status_icon).getVisibility());
        // The read message keeps its icon space but hides it, so rows stay aligned.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(1, null, list).findViewById(R.id.status_icon).getVisibility());

        // Clicking an unread message with a URL opens it, marks it read on the backend and, since
        // it was the last unread one, removes the settings dot.
        list.performItemClick(first, 0, 0);
        assertEquals("http://example.com/news", nextStarted().getStringExtra("url"));
        await(() -> newest.get("status").equals(0) && settings.getCompoundDrawables()[2] == null);
        // The rebuilt first row now shows the read state too.
        assertEquals(View.INVISIBLE, list.getAdapter().getView(0, null, list).findViewById(R.id.status_icon).getVisibility());
    }

    @Test
    public void dailySentenceStaysForTheDayAndMovesOnOnANewDay() {
        SoupView view = (SoupView) launch(MainActivity.class, null).get().findViewById(R.id.discover_soup);
        TextView text = (TextView) view.findViewById(R.id.soup_text);
        String today = text.getText().toString();
        // The text on launch is one of the lines SoupManager holds.
        assertTrue(SoupManager.getInstance().lines.contains(today));
        // A second update on the same day keeps the text, because the stored date still equals
        // today.
        view.updateSoupText();
        assertEquals(today, text.getText().toString());

        int index = UserConfig.getInstance().getSoupIndex();
        // Moving the stored date back a day makes the next update treat today as new. The index
        // then advances by one modulo the size of randomIds, e.g. index 4 of 5 wraps to 0, and the
        // stored date becomes today.
        UserConfig.getInstance().setSoupDate(TimeFormatter.currentDate() - 1);
        view.updateSoupText();
        assertEquals((index + 1) % SoupManager.getInstance().randomIds.size(), UserConfig.getInstance().getSoupIndex());
        assertEquals(TimeFormatter.currentDate(), UserConfig.getInstance().getSoupDate());
        assertFalse(today.equals(text.getText().toString()));
    }

    @Test
    public void bannerShowsOnceItsCoverIsFetchedAndIsNotOfferedAgain() throws Exception {
        // A 30 by 40 bitmap, encoded as PNG, is served as the image "cover1".
        Bitmap cover = Bitmap.createBitmap(30, 40, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        cover.compress(Bitmap.CompressFormat.PNG, 100, png);
        backend.images.put("cover1", png.toByteArray());
        long later = System.currentTimeMillis() + 3600000;
        // Banner 6 has end time 1, long past, so it is out; banner 7 runs for another hour and has
        // a real cover and a web URL.
        backend.lists.put("/practice/banners", "[{\"id\":6,\"coverImageUrl\":\"x\",\"endTime\":1},"
                + "{\"id\":7,\"coverImageUrl\":\"" + ImageUrls.getImageUrl("cover1") + "\",\"webUrl\":\"http://example.com/b\","
                + "\"endTime\":" + later + "}]");
        // Parsing the same JSON gives the test Banner objects, used to look up the cover in the
        // cache and to ask prepareBanner afterwards.
        final List<Banner> banners = JsonMapper.fromJson(backend.lists.get("/practice/banners"), new TypeToken<List<Banner>>() {});
        ActivityController<MainActivity> home = launch(MainActivity.class, null);
        // The launch starts the cover download; the wait ends when the image cache holds it.
        await(() -> ImageCache.getInstance().get(banners.get(1).getCoverImageUrl()) != null);
        assertNull(dialog(home.get(), FloatingLayerDialog.class)); // the cover is fetched first
        // Pausing and resuming the home screen is what offers the dialog, now that the cover is
        // cached.
        home.pause().resume();
        await(FloatingLayerDialog::isShowing);
        dialog(home.get(), FloatingLayerDialog.class).findViewById(R.id.cover_img).performClick();
        // The opened URL is the banner's web URL with a source parameter appended.
        assertEquals("http://example.com/b?source=yuantiku_splash", nextStarted().getStringExtra("url"));
        assertFalse(FloatingLayerDialog.isShowing());
        // False here means the banner, once shown, is not offered again.
        assertFalse(FloatingLayerDialog.prepareBanner(banners));
    }

    @Test
    public void aNewTutorEventOffersItsPopupOnTheHomeScreenOnce() {
        backend.discovery.promotions.add(promotion("名师辅导", "tutorRecommend", 0));
        // The test computes the expected dialog class the same way, from the account id's parity.
        Class<?> popup = account.id % 2 == 0 ? SilentPopupDialog.class : SilentPicPopupDialog.class; // half the users each
        MainActivity home = launch(MainActivity.class, null).get();
        await(() -> dialog(home, popup) != null);
        // The primary button closes the popup and clears its shown flag.
        dialog(home, popup).findViewById(R.id.btn_primary).performClick();
        assertFalse(SilentPopupDialog.wasShown());

        // A second launch shows the promotion's title on the tutor row; waiting for it means
        // promotions have loaded before the check that no popup appears.
        MainActivity again = launch(MainActivity.class, null).get();
        TextView tutor = ((SectionItemTextCell) again.findViewById(R.id.discover_tutor_item)).getLabelView();
        await(() -> "名师辅导".equals(tutor.getText().toString()));
        assertNull(dialog(again, popup));
    }

    @Test
    public void tutorPopupsClearTheirFlagAndConfirmHandsOverTheDownload() {
        // A bare activity lets each popup be shown directly through the dialog manager.
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        SilentPopupDialog text = (SilentPopupDialog) activity.dialogManager.showDialog(SilentPopupDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        // Showing a popup sets the static flag that wasShown reads.
        assertTrue(SilentPopupDialog.wasShown());
        // The secondary button clears the flag and hands over to a view intent for the download
        // URL.
        text.getDialog().findViewById(R.id.btn_secondary).performClick();
        assertFalse(SilentPopupDialog.wasShown());
        assertEquals(Urls.getTutorDownloadUrl(), nextStarted().getDataString());

        // The cast works because the picture variant is a SilentPopupDialog, and it shares the
        // same flag.
        SilentPopupDialog pic = (SilentPopupDialog) activity.dialogManager.showDialog(SilentPicPopupDialog.class);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, pic.getDialog().findViewById(R.id.title).getVisibility());
        assertTrue(SilentPopupDialog.wasShown());
        pic.getDialog().findViewById(R.id.btn_primary).performClick();
        assertFalse(SilentPopupDialog.wasShown());
        // The primary button only dismisses and starts nothing.
        assertNull(nextStarted());
    }
}
