/*
 * Runs the card box, the scratch dialog, the award claim page and the scratch API against the test
 * backend. Native graphics are on, so drawn pixels can be read back. Before each test, the backend
 * is reset, the user logs in, and three one-colour 8×8 PNGs are stored by image id, so a revealed
 * prize can be told from the card's cover by colour. The box helper renders each grid as
 * "title:name,name". The open helper polls until the box equals the expected sections, which is
 * how the tests wait for loading. The web helper replays the claim page's HTTP calls with the
 * app's cookie, and scratch calls the scratch endpoint directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.uni.activity.addon.ImageActivity;
import com.vallenix.android.uni.lotterycard.AwardCardApplyActivity;
import com.vallenix.android.uni.lotterycard.LotteryCard;
import com.vallenix.android.uni.lotterycard.LotteryCardActivity;
import com.vallenix.android.uni.lotterycard.LotteryCardGridView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.imageio.ImageIO;

import backend.Accounts;
import backend.Lottery;

/** Jobs Lo1-Lo3 (card box, scratch card, award claim) against the stand-in backend, and their rules. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LotteryCardTest extends BackendTestCase {
    /**
     * Colour of the "cup" image, which the tests read back as pixels once the cup prize is
     * revealed.
     */
    private static final int RED = 0xFFFF0000;
    /**
     * The logged-in account; cards added with its id are the ones the box shows.
     */
    private Accounts.Account me;

    @Before
    public void seed() throws Exception {
        freshBackend();
        me = logIn("小明");
        backend.images.put("cup", png(RED));
        backend.images.put("coupon", png(0xFF00AA00));
        backend.images.put("lake", png(0xFF0000FF));
    }

    private static byte[] png(int argb) throws Exception {
        // Fills all 64 pixels: pixel i is column i%8, row i/8, so i=10 is (2,1).
        BufferedImage image = new BufferedImage(8, 8, BufferedImage.TYPE_INT_ARGB);
        for (int i = 0; i < 64; i++) {
            image.setRGB(i % 8, i / 8, argb);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(image, "png", out);
        return out.toByteArray();
    }

    /** The box's sections: each grid's title, then the names on its cards, as shown once all loaded. */
    private static List<String> box(LotteryCardActivity activity) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.lottery_card_container);
        List<String> sections = new ArrayList<String>();
        for (int i = 0; i < container.getChildCount(); i++) {
            // Children without a grid, such as the header, are skipped.
            LotteryCardGridView grid = (LotteryCardGridView) container.getChildAt(i).findViewById(R.id.lottery_card_grid);
            if (grid == null) {
                continue;
            }
            StringBuilder s = new StringBuilder(text(container.getChildAt(i), R.id.lottery_card_grid_title)).append(':');
            for (int j = 0; j < grid.getAdapter().getCount(); j++) {
                // Names are joined with commas and no trailing comma. An unscratched card shows
                // 刮一刮 as its name, as the first test expects.
                s.append(j > 0 ? "," : "").append(text(grid.getAdapter().getView(j, null, grid), R.id.lottery_card_item_name));
            }
            sections.add(s.toString());
        }
        return sections;
    }

    /** The card at index in the grid titled title, as shown. */
    private static View card(LotteryCardActivity activity, String title, int index) {
        ViewGroup container = (ViewGroup) activity.findViewById(R.id.lottery_card_container);
        // The loop has no end condition: past the last child getChildAt returns null and the call
        // fails. Callers must therefore pass a title that box() has shown.
        for (int i = 0; ; i++) {
            LotteryCardGridView grid = (LotteryCardGridView) container.getChildAt(i).findViewById(R.id.lottery_card_grid);
            if (grid != null && text(container.getChildAt(i), R.id.lottery_card_grid_title).equals(title)) {
                // Returns a freshly bound view, because no view is passed in for reuse.
                return grid.getAdapter().getView(index, null, grid);
            }
        }
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static LotteryCardActivity open(final String... sections) throws InterruptedException {
        final LotteryCardActivity activity = Robolectric.buildActivity(LotteryCardActivity.class).setup().get();
        // Waits for exact equality, so both the order of the sections and the order of the names
        // matter.
        await(() -> box(activity).equals(Arrays.asList(sections)));
        return activity;
    }

    private static Bitmap drawn(View view) {
        // The bitmap takes the view's laid-out size. A view not yet measured has size 0, and
        // createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    private static void touch(LotteryCardDialog dialog, int action, int x, int y) {
        // Coordinates are in the dialog window's space; the down and event times are both 0.
        dialog.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
    }

    @Test
    public void awardsCouponsAndPostCardsLandInTheirOwnGrids() throws Exception {
        backend.lottery.addPrize(1, "保温杯", "cup", "", 1, 1.0);
        backend.lottery.addPrize(3, "星课堂50元代金券", "coupon", "购课立减50元", 1, 1.0);
        // Three of the user's cards are drawn and one is not. A card of another account must not
        // appear at all.
        backend.lottery.draw(backend.lottery.addCard(me.id, "风景", "黄山", "lake"));
        backend.lottery.draw(backend.lottery.addCard(me.id, "城市", "北京", "lake"));
        backend.lottery.draw(backend.lottery.addCard(me.id, "风景", "西湖", "lake"));
        backend.lottery.addCard(me.id, "城市", "上海", "lake");
        backend.lottery.addCard(backend.accounts.addUser("13900000002", "secret1").id, "风景", "泰山", "lake");
        // Won prizes gather in their own grid. Drawn cards show their names by set, and the
        // undrawn one shows as 刮一刮.
        LotteryCardActivity activity = open("奖品:保温杯,星课堂50元代金券", "风景:黄山,西湖", "城市:北京,刮一刮");
        assertEquals("明信片：刮开卡片，集齐一套", text(activity.findViewById(R.id.lottery_card_container), R.id.lottery_card_header_text));
    }

    @Test
    public void scratchingACardErasesItsCoverAndRevealsTheDrawnPrizeForGood() throws Exception {
        backend.lottery.addPrize(1, "保温杯", "cup", "", 1, 1.0);
        Lottery.Card card = backend.lottery.addCard(me.id, "风景", "黄山", "lake");
        LotteryCardActivity activity = open("风景:刮一刮");
        // Opening an unscratched card scratches it on the server at once, before any stroke is
        // made.
        card(activity, "风景", 0).performClick();
        await(() -> ShadowDialog.getLatestDialog() instanceof LotteryCardDialog);
        final LotteryCardDialog dialog = (LotteryCardDialog) ShadowDialog.getLatestDialog();
        assertTrue(card.scratched);
        // The prize text stays hidden until enough of the cover is scratched.
        assertEquals(View.GONE, dialog.descText.getVisibility());

        // the card slides in, then it can be scratched
        drawn(dialog.getWindow().getDecorView());
        // The first draw starts the slide-in. Advancing the clock two seconds runs it, and the
        // second draw lets the card finish and become scratchable.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        drawn(dialog.getWindow().getDecorView());
        await(() -> dialog.cardView.enabled);

        // a stroke across the top erases the cover there only
        int w = dialog.cardView.getWidth();
        int h = dialog.cardView.getHeight();
        // The card is centred in the dialog, so this is its left offset: with a dialog 1000 wide
        // and a card 800 wide, left is 100. Touches are sent in dialog coordinates.
        int left = (LotteryCardDialog.width - w) / 2;
        int top = (LotteryCardDialog.height - h) / 2;
        // A tenth of the dialog width serves as both the stroke spacing and the row height.
        int step = LotteryCardDialog.width / 10;
        // The stroke runs half a step below the card's top edge, across its whole width.
        touch(dialog, MotionEvent.ACTION_DOWN, left + 1, top + step / 2);
        for (int x = left + step; x < left + w; x += step) {
            touch(dialog, MotionEvent.ACTION_MOVE, x, top + step / 2);
        }
        Bitmap shown = drawn(dialog.cardView);
        // On the stroke the red prize shows through; near the bottom edge the untouched cover is
        // still drawn.
        assertEquals(RED, shown.getPixel(w / 2, step / 2));
        assertEquals(0xFFB8B8B8, shown.getPixel(w / 2, h - 2));
        assertEquals(View.GONE, dialog.descText.getVisibility());

        // scratching more than 30% of it takes the cover off and tells the prize
        for (int y = top + step * 3 / 2; y < top + h && dialog.descText.getVisibility() != View.VISIBLE; y += step) {
            // Sweeps row after row, starting one and a half steps down, and stops on the first row
            // after which the prize text appears. The test thus crosses the reveal threshold
            // without scratching everything.
            for (int x = left + 1; x < left + w; x += step) {
                touch(dialog, MotionEvent.ACTION_MOVE, x, y);
            }
        }
        assertEquals("恭喜你刮中了保温杯", dialog.descText.getText().toString());
        assertEquals(View.VISIBLE, dialog.primaryButton.getVisibility());
        // The bottom pixel, never touched, is now red, so the whole cover came off.
        assertEquals(RED, drawn(dialog.cardView).getPixel(w / 2, h - 2));

        // the prize's picture opens full screen
        dialog.cardView.performClick();
        Intent picture = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // draw filled in the card's win, whose id the picture intent must carry.
        int awardId = card.win.id;
        assertEquals(ImageActivity.class.getName(), picture.getComponent().getClassName());
        assertEquals(ImageUrls.toImageUrl("cup"), picture.getStringExtra("url"));
        assertEquals(awardId, picture.getIntExtra("lottery_card_award_id", 0));
        assertEquals(0x99000000, picture.getIntExtra("cover_color", 0));
        assertTrue(picture.getBooleanExtra("savable", false) && picture.getBooleanExtra("sharable", false));

        // closed, the box shows the card revealed and the award won; the card is not drawn again
        dialog.findViewById(R.id.lottery_dialog_dismiss).performClick();
        // Closing the dialog refreshes the box: the award is listed and the card shows its name.
        await(() -> box(activity).equals(Arrays.asList("奖品:保温杯", "风景:黄山")));
        card(activity, "风景", 0).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // A scratched card opens no new dialog, so the latest dialog is still the old one.
        assertEquals(dialog, ShadowDialog.getLatestDialog());
    }

    /** What the claim page answers at url (posting form when there is one), with the session the app gave it: "status:page". */
    private static String web(String url, String form) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL(url).openConnection();
        // Sends the session cookie that the app left in CookieManager for this url, so the server
        // knows whose award it is.
        c.setRequestProperty("Cookie", CookieManager.getInstance().getCookie(url));
        if (form != null) {
            // setDoOutput switches HttpURLConnection to POST.
            c.setDoOutput(true);
            c.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            c.getOutputStream().write(form.getBytes("UTF-8"));
        }
        int status = c.getResponseCode();
        // Error replies are read from the error stream, because getInputStream throws for statuses
        // of 400 and above.
        return status + ":" + new String(IoUtils.readBytes(status < 400 ? c.getInputStream() : c.getErrorStream()), "UTF-8");
    }

    private static String form(String name, String phone, String address) throws Exception {
        // The phone is left unencoded, since it is digits only.
        return "name=" + URLEncoder.encode(name, "UTF-8") + "&phone=" + phone + "&address=" + URLEncoder.encode(address, "UTF-8");
    }

    @Test
    public void anAwardWonIsClaimedOnItsPageAndShared() throws Exception {
        // Registers an image share target and installs its package, so the share dialog has one
        // target to list.
        ResolveInfo wechat = new ResolveInfo();
        wechat.activityInfo = new ActivityInfo();
        wechat.activityInfo.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), wechat);
        PackageInfo app = new PackageInfo();
        app.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(app);
        backend.lottery.addPrize(1, "保温杯", "cup", "", 1, 1.0);
        // draw returns the win, whose id is the award id used in the claim urls.
        final int awardId = backend.lottery.draw(backend.lottery.addCard(me.id, "风景", "黄山", "lake")).id;
        ActivityController<LotteryCardActivity> box = Robolectric.buildActivity(LotteryCardActivity.class).setup();
        await(() -> box(box.get()).equals(Arrays.asList("奖品:保温杯", "风景:黄山")));
        card(box.get(), "奖品", 0).performClick();
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        AwardCardApplyActivity apply = Robolectric.buildActivity(AwardCardApplyActivity.class, intent).setup().get();

        // the page of this award, which knows whose it is, takes the claim once
        String url = shadowOf((WebView) apply.findViewById(R.id.web_view)).getLastLoadedUrl();
        assertEquals(ImageUrls.getAwardApplyUrl(awardId), url);
        // The page's form posts to this award's own apply path.
        assertTrue(web(url, null).contains("action=\"/lottery/awards/" + awardId + "/apply\""));
        // A seven-digit phone is refused with 400, and nothing is stored.
        assertEquals("400:bad phone", web(url, form("小明", "1390000", "北京市海淀区")));
        assertTrue(web(url, form("小明", "13900000001", "北京市海淀区")).startsWith("200:"));
        assertEquals("北京市海淀区", backend.lottery.wins.get(awardId).claim.get("address"));
        // A second claim is refused with 409, and the first claim's address stays.
        assertEquals("409:claimed already", web(url, form("小红", "13900000002", "上海")));
        assertTrue(web(url, null).contains("已领取，寄往：小明 13900000001 北京市海淀区"));
        // Pausing and resuming reloads the box, which now marks the award claimed.
        box.pause().resume();
        await(() -> box(box.get()).equals(Arrays.asList("奖品:保温杯（已领取）", "风景:黄山")));

        // the bar's share button sends it to WeChat as the server words it
        assertEquals(View.VISIBLE, apply.backBar.findViewById(R.id.back_bar_right).getVisibility());
        apply.backBar.findViewById(R.id.back_bar_right).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) apply.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        // The first target in the first row is the package registered above.
        ViewGroup targets = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(R.id.item_container)).getChildAt(0);
        targets.getChildAt(0).performClick();
        // A one-element array lets the lambda hand back the intent it polled for.
        final Intent[] sent = new Intent[1];
        // Sharing starts asynchronously, so the test waits for the started intent.
        await(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals("我在卡包刮中了保温杯", sent[0].getStringExtra("_wxobject_title"));
    }

    @Test
    public void aCouponWonOpensItsDialogWhichLeadsToTheTutorApp() throws Exception {
        // The only prize in stock is the coupon, so drawing the card wins it.
        backend.lottery.addPrize(3, "星课堂50元代金券", "coupon", "购课立减50元", 1, 1.0);
        backend.lottery.draw(backend.lottery.addCard(me.id, "风景", "黄山", "lake"));
        LotteryCardActivity activity = open("奖品:星课堂50元代金券", "风景:黄山");
        card(activity, "奖品", 0).performClick();
        // Drains the looper so that the dialog fragment's commit runs before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        AwardDialogFragment dialog = (AwardDialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(AwardDialogFragment.class.getName());
        assertEquals("星课堂50元代金券", text(dialog.getDialog().getWindow().getDecorView(), R.id.lottery_dialog_desc));
        assertEquals("购课立减50元", text(dialog.getDialog().getWindow().getDecorView(), R.id.lottery_dialog_resultText));
        assertEquals("了解星课堂", text(dialog.getDialog().getWindow().getDecorView(), R.id.lottery_dialog_button2));
        dialog.getDialog().findViewById(R.id.lottery_dialog_button2).performClick();
        // The dialog's second button starts an intent whose data is the tutor download url.
        assertEquals(Urls.getTutorDownloadUrl(), shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getDataString());
    }

    private static String scratch(int cardId) throws Exception {
        try {
            // The endpoint's JSON is read into the app's LotteryCard and flattened to "type desc
            // imageId awardId". An HTTP error status comes back as just its code.
            LotteryCard card = JsonMapper.fromJson((String) new ApiRequest(ImageUrls.getScratchUrl(cardId), new RequestParams()).syncCall(), LotteryCard.class);
            return card.getType() + " " + card.getDesc() + " " + card.getImageId() + " " + card.getAwardId();
        } catch (HttpStatusException e) {
            return String.valueOf(e.getStatusCode());
        }
    }

    @Test
    public void eachPrizeIsDrawnWhileInStockOnceACardAndOnlyForItsOwner() throws Exception {
        // This first prize is never drawn here: its stock is still 5 after both scratches.
        backend.lottery.addPrize(2, "话费", "cup", "兑换码：8888", 5, 0.0);
        backend.lottery.addPrize(1, "保温杯", "cup", "", 1, 1.0);
        int first = backend.lottery.addCard(me.id, "风景", "黄山", "lake").id;
        int second = backend.lottery.addCard(me.id, "风景", "西湖", "lake").id;
        int others = backend.lottery.addCard(backend.accounts.addUser("13900000002", "secret1").id, "风景", "泰山", "lake").id;
        String won = scratch(first);
        // The first scratch wins the cup; the award id varies, so only its digits are matched.
        assertTrue(won, won.matches("1 恭喜你刮中了保温杯 cup \\d+"));
        // With the cup's single unit gone, the second card wins nothing: type 0, an empty
        // description (hence two spaces), the card's own image, and award 0.
        assertEquals("0  lake 0", scratch(second));
        // Scratching the same card again returns the same result and draws nothing new.
        assertEquals(won, scratch(first));
        assertEquals(5, backend.lottery.prizes.get(0).stock);
        // Another account's card answers 404 for this user.
        assertEquals("404", scratch(others));
        AccountManager.setSessionId(null);
        // With the session removed, the endpoint answers 401.
        assertEquals("401", scratch(second));
    }
}
