/*
 * Robolectric tests that drive the profile screens (personal info, nickname editor, password
 * editor, avatar cropper and avatar rows) through real clicks against the backend that
 * BackendTestCase provides, then check both what the screen shows and what the backend's account
 * record holds. Each test starts from logIn, which registers a fresh account under a new phone and
 * mirrors it into AccountManager as the login screens would. Helpers fill and submit the nickname
 * and password forms. Replies from the server are waited on with await, and toasts are reset
 * before each step so toast() only sees the message that step produced.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.DialogFragment;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.vallenix.android.s.activity.misc.ClipAvatarActivity;
import com.vallenix.android.s.activity.misc.EditNickActivity;
import com.vallenix.android.s.activity.misc.EditPasswordActivity;
import com.vallenix.android.s.activity.misc.PersonalInfoActivity;
import com.vallenix.android.s.activity.misc.SettingsActivity;
import com.vallenix.android.s.data.User;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.ui.AvatarsSectionView;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.s.ui.misc.CropImageView;
import com.vallenix.android.uni.activity.addon.ErrorTipActivity;
import com.vallenix.android.uni.activity.addon.SuccessTipActivity;
import com.vallenix.android.uni.ui.input.ActionInputCell;
import com.vallenix.android.uni.ui.input.RichInputCell;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;

import backend.Accounts;

/** Jobs P5-P8 (personal info, nickname, password, avatar) against the stand-in backend. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProfileAccountTest extends BackendTestCase {
    /**
     * Milliseconds in one day, used to place the last nickname change relative to the 30-day lock.
     */
    private static final long DAY = 24 * 60 * 60 * 1000L;
    /**
     * Static, so it keeps counting across tests in the same run. Every logIn and the bind-phone
     * test take the next value, so no two accounts in the backend share a phone.
     */
    private static long nextPhone = 13800001000L;
    /**
     * The backend's own record of the logged-in user; tests read its fields to see what the server
     * actually stored.
     */
    private Accounts.Account account;

    /** A user logged in with phone and password "abc123", as the login screens leave it. */
    @Before
    public void logIn() {
        account = logIn(String.valueOf(nextPhone++), "abc123", null);
        // Appending the id makes the nickname unique per account. The taken-nickname test later
        // checks that this exact value survived three refused changes.
        account.nickname = "小明" + account.id;
        // Gives AccountManager the same id and nickname as the backend record, so the screens and
        // the server agree on who is logged in.
        AccountManager.setUser(new User(account.id, account.nickname, null));
        // Zero puts the last change far outside the 30-day window, so the nickname editor opens
        // unlocked by default.
        setNicknameUpdatedTime(0);
        // The phone becomes the user name that the personal-info account cell and the password
        // editor's phone cell display.
        AccountManager.setUserName(account.phone);
        // Clears toasts left over from setup so the first toast() in a test sees only that test's
        // messages.
        ShadowToast.reset();
    }

    /**
     * Replaces the cached UserInfo with one parsed from hand-built JSON that sets only userId,
     * nickname and nicknameUpdatedTime. The nickname editor decides locked or open from that time.
     */
    private void setNicknameUpdatedTime(long time) {
        AccountManager.setUserInfo(JsonMapper.fromJson("{\"userId\":" + account.id + ",\"nickname\":\""
                + account.nickname + "\",\"nicknameUpdatedTime\":" + time + "}", UserInfo.class));
    }

    /**
     * Returns null when no toast has been shown since the last reset; the await loops poll for
     * non-null.
     */
    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /**
     * Resolves the app's string resources so assertions follow the messages the app itself uses.
     */
    private static String text(int resId) {
        return org.robolectric.RuntimeEnvironment.getApplication().getString(resId);
    }

    /**
     * Builds a fresh editor on each call, types the name and clicks save, then returns at once.
     * Checks made on the device are already visible on return; a server reply must be awaited by
     * the caller.
     */
    private static EditNickActivity submitNickname(String nickname) {
        EditNickActivity activity = Robolectric.buildActivity(EditNickActivity.class).setup().get();
        ((RichInputCell) activity.findViewById(R.id.nickname_input)).setInputText(nickname);
        activity.findViewById(R.id.save).performClick();
        return activity;
    }

    /**
     * send_code is the form's submit button. It is separate from the code cell's action view,
     * which requests an SMS (see requestCode).
     */
    private static void submitPassword(EditPasswordActivity activity, String code, String password, String confirm) {
        ((ActionInputCell) activity.findViewById(R.id.vericode_input)).setInputText(code);
        ((RichInputCell) activity.findViewById(R.id.password_input)).setInputText(password);
        ((RichInputCell) activity.findViewById(R.id.confirm_input)).setInputText(confirm);
        // Reset before the click so the only toast toast() can return is one shown by this
        // submission.
        ShadowToast.reset();
        activity.findViewById(R.id.send_code).performClick();
    }

    /**
     * Asks the backend to text a code to the account's phone, then reads the code straight from
     * the backend's store instead of from any message.
     */
    private String requestCode(EditPasswordActivity activity) throws InterruptedException {
        final ActionInputCell codeInput = activity.findViewById(R.id.vericode_input);
        codeInput.getActionView().performClick();
        // The label only switches to the countdown once the request has gone through. Waiting for
        // it ensures the code exists in the backend before it is read.
        await(() -> codeInput.getActionView().getText().toString().startsWith("请等待"));
        assertFalse(codeInput.getActionView().isEnabled());
        // The store is keyed by phone and holds the latest code sent to that number.
        return backend.accounts.codes.get(account.phone).code;
    }

    @Test
    public void personalInfoShowsTheAccountOpensItsEditorsAndBindsAPhone() throws Exception {
        PersonalInfoActivity activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        SectionItemTextCell nickname = activity.findViewById(R.id.cellNickname);
        final SectionItemTextCell accountCell = activity.findViewById(R.id.cellAccount);
        assertEquals(account.nickname, nickname.getContentView().getText().toString());
        // The account cell prefixes the phone with a full-width space (U+3000).
        assertEquals("\u3000" + account.phone, accountCell.getContentView().getText().toString());

        nickname.performClick();
        assertEquals(EditNickActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        SectionItemTextCell avatar = activity.findViewById(R.id.cellAvatar);
        // Tapping the picture inside the cell, not the cell itself, opens the image viewer.
        avatar.getContentView().performClick();
        assertEquals("com.vallenix.android.uni.activity.addon.ImageActivity",
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // Tapping the rest of the cell opens the bottom menu as a fragment. Idling the looper runs
        // the fragment transaction so findFragmentByTag can find it.
        avatar.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment menu = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(BottomMenuDialog.class.getName());
        menu.getDialog().findViewById(R.id.second_button).performClick();
        Intent clip = shadowOf(activity).getNextStartedActivity();
        assertEquals(ClipAvatarActivity.class.getName(), clip.getComponent().getClassName());
        // This action is the same one the cropping test starts ClipAvatarActivity with, so the
        // menu and the cropper agree on it.
        assertEquals("choose.picture", clip.getAction());

        // A phone no account holds yet, taken from the shared counter.
        final String phone = String.valueOf(nextPhone++);
        activity.findViewById(R.id.cellBindPhone).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((EditText) dialog.findViewById(R.id.bind_phone_input)).setText(phone);
        dialog.findViewById(R.id.bind_send_code).performClick();
        // Waits until the backend has issued a code for the new number before reading it.
        await(() -> backend.accounts.codes.containsKey(phone));
        ((EditText) dialog.findViewById(R.id.bind_code_input)).setText(backend.accounts.codes.get(phone).code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The bind request answers asynchronously. The cell only changes once the reply arrives,
        // and the backend record then holds the new phone.
        await(() -> accountCell.getContentView().getText().toString().equals("\u3000" + phone));
        assertEquals(phone, account.phone);
    }

    @Test
    public void aNewNicknameIsStoredOnTheServerAndInTheAccount() throws Exception {
        final EditNickActivity activity = submitNickname("小红花");
        await(activity::isFinishing);
        assertEquals("小红花", account.nickname);
        assertEquals("小红花", AccountManager.getUserInfo().getNickname());
        assertEquals("小红花", AccountManager.getUser().getNickname()); // what PersonalInfoActivity shows
        // The cached change time must equal the time the server recorded, not a local clock
        // reading, because the 30-day lock is computed from it.
        assertEquals(account.nicknameUpdatedTime, AccountManager.getUserInfo().getNicknameUpdatedTime());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertEquals(text(R.string.tip_nickname_saved), toast());
    }

    @Test
    public void anUnchangedNicknameClosesAForbiddenOneIsRefusedUnaskedAndAChangeLocksItFor30Days() {
        // isFinishing is already true with no await, so an unchanged name closes the editor
        // without a round trip.
        assertTrue(submitNickname(account.nickname).isFinishing());

        EditNickActivity forbidden = submitNickname("官方小编");
        assertEquals(text(R.string.tip_nickname_forbidden), toast()); // at once: no request made
        assertFalse(forbidden.isFinishing());
        // No StringTitleFragment was added for the refused name.
        assertNull(forbidden.getSupportFragmentManager().findFragmentByTag(StringTitleFragment.class.getName()));

        // 29 days and 23 hours ago is one hour short of the limit. The editor therefore locks:
        // input disabled, save hidden, and the description gives the rule and the last change
        // time.
        setNicknameUpdatedTime(System.currentTimeMillis() - 29 * DAY - 23 * 60 * 60 * 1000L);
        EditNickActivity locked = Robolectric.buildActivity(EditNickActivity.class).setup().get();
        RichInputCell input = locked.findViewById(R.id.nickname_input);
        assertFalse(input.getInputView().isEnabled());
        assertEquals(View.GONE, locked.findViewById(R.id.save).getVisibility());
        assertTrue(input.getDescView().getText().toString().startsWith("30天之内只能修改一次。\n上次修改昵称时间为"));

        // Once 30 full days have passed, the lock has lapsed and input is enabled again.
        setNicknameUpdatedTime(System.currentTimeMillis() - 30 * DAY);
        EditNickActivity open = Robolectric.buildActivity(EditNickActivity.class).setup().get();
        assertTrue(((RichInputCell) open.findViewById(R.id.nickname_input)).getInputView().isEnabled());
    }

    @Test
    public void theServerRefusesATakenNicknameAWordOnlyItKnowsAndASecondChangeWithin30Days() throws Exception {
        // A second account already owns this nickname, so the server rejects it as taken.
        backend.accounts.addUser("13911112222", "abc123").nickname = "重名的人";
        submitNickname("重名的人");
        await(() -> toast() != null);
        assertEquals(text(R.string.tip_nickname_taken), toast());

        ShadowToast.reset();
        // The client lets this word through, but the server's list refuses it, and the same
        // forbidden message is shown.
        submitNickname("版主小王");
        await(() -> toast() != null);
        assertEquals(text(R.string.tip_nickname_forbidden), toast());

        ShadowToast.reset();
        // The client's cached change time is still 0, so the editor stays open and submits. Only
        // the server's record triggers the refusal, whose text is shown as sent.
        account.nicknameUpdatedTime = backend.accounts.now() - DAY; // changed elsewhere
        submitNickname("新名字");
        await(() -> toast() != null);
        assertEquals("30天之内只能修改一次", toast());
        // The nickname is still the one logIn gave, after all three refusals.
        assertEquals("小明" + account.id, account.nickname);
    }

    @Test
    public void thePasswordChangesFromTheSettingsWithTheSmsCodeSentToTheAccountsPhone() throws Exception {
        Robolectric.buildActivity(SettingsActivity.class).setup().get().findViewById(R.id.settings_password).performClick();
        // nextStarted() returns the intent Settings launched, so the editor is built exactly as
        // Settings would start it.
        final EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class, nextStarted()).setup().get();
        RichInputCell phone = activity.findViewById(R.id.phone_input);
        assertEquals(account.phone, phone.getInputText());
        assertFalse(phone.getInputView().isEnabled());

        String code = requestCode(activity);
        // The failed submit must leave the form intact. The same code can be sent again after the
        // host is restored because no request reached the backend to use it up.
        Config.getInstance().setRestApiHost("127.0.0.1:1"); // no server there
        submitPassword(activity, code, "xyz789", "xyz789");
        await(() -> ErrorTipActivity.class.getName().equals(className(nextStarted())));
        Config.getInstance().setRestApiHost(backend.getHost());
        submitPassword(activity, code, "xyz789", "xyz789");
        await(activity::isFinishing);
        // The backend keeps only a digest, so the new password is checked through Accounts.digest.
        assertEquals(Accounts.digest("xyz789"), account.passwordDigest);
        Intent success = nextStarted();
        assertEquals(SuccessTipActivity.class.getName(), className(success));
        assertEquals("密码修改成功，下次登录请用新密码", success.getStringExtra("desc"));
    }

    /**
     * Null-safe so await can poll before any activity has been started.
     */
    private static String className(Intent intent) {
        return intent == null ? null : intent.getComponent().getClassName();
    }

    @Test
    public void aWeakOrMismatchedPasswordAndAWrongOrExpiredCodeAreToldApart() throws Exception {
        EditPasswordActivity activity = Robolectric.buildActivity(EditPasswordActivity.class).setup().get();
        // Letters only fail the digits-and-letters rule on the device. The toast is asserted
        // without await, and no code has been requested yet.
        submitPassword(activity, "123456", "abcdef", "abcdef");
        assertEquals("密码需包含数字和字母，\n不少于6位", toast());
        submitPassword(activity, "123456", "xyz789", "xyz788");
        assertEquals("新密码与重复密码不一致", toast());

        String code = requestCode(activity);
        // Picks a six-digit code that is certain to differ from the real one.
        submitPassword(activity, code.equals("000000") ? "111111" : "000000", "xyz789", "xyz789");
        await(() -> toast() != null);
        assertEquals(text(R.string.verify_code_wrong), toast());
        try {
            // Moves the backend clock one second past a code's lifetime, so the otherwise correct
            // code counts as expired. The finally block puts the clock back even if the assertion
            // fails.
            backend.accounts.clockOffset = Accounts.CODE_LIFE_MILLIS + 1000;
            submitPassword(activity, code, "xyz789", "xyz789");
            await(() -> toast() != null);
            assertEquals(text(R.string.verify_code_expired), toast());
        } finally {
            backend.accounts.clockOffset = 0;
        }
        // None of the failed attempts changed the stored password.
        assertEquals(Accounts.digest("abc123"), account.passwordDigest);
    }

    @Test
    public void aPickedPictureIsCroppedWhereDraggedUploadedAndMadeTheAvatar() throws Exception {
        Bitmap picture = Bitmap.createBitmap(400, 200, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.BLUE);
        // Columns 0 to 199 are red and 200 to 399 are blue, so the picture's left square is red
        // and its right square blue.
        for (int x = 0; x < 200; x++) {
            for (int y = 0; y < 200; y++) {
                picture.setPixel(x, y, Color.RED);
            }
        }
        File file = new File(org.robolectric.RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        // Starting with this action makes the cropper open a picker first, which the next lines
        // answer.
        final ClipAvatarActivity activity = Robolectric.buildActivity(ClipAvatarActivity.class,
                new Intent("choose.picture")).setup().get();
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        // Returns the file's Uri as if the picker had delivered it.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        CropImageView crop = activity.findViewById(R.id.crop_image_view);
        // The first crop is a centered square over the 400x200 picture: its left edge falls in the
        // red half and its right edge in the blue half.
        Bitmap middle = crop.getCroppedBitmap();
        assertEquals(middle.getWidth(), middle.getHeight());
        // Samples two or three pixels inside each edge, at mid-height.
        assertEquals(Color.RED, middle.getPixel(2, middle.getHeight() / 2));
        assertEquals(Color.BLUE, middle.getPixel(middle.getWidth() - 3, middle.getHeight() / 2));

        long t = SystemClock.uptimeMillis(); // drag the picture right as far as it goes: its red half fills the frame
        // Down, move and up share one down time, forming a single gesture. Moving from x=10 to
        // x=2000 goes far past the limit, so the picture stops at its furthest position and even
        // the crop's right edge shows red.
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 2000, 100, 0));
        crop.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 2000, 100, 0));
        Bitmap left = crop.getCroppedBitmap();
        assertEquals(Color.RED, left.getPixel(left.getWidth() - 3, left.getHeight() / 2));

        // The title bar's right button confirms. The activity finishes first, and the upload then
        // sets avatarId on the backend record asynchronously.
        activity.findViewById(R.id.back_bar_right).performClick();
        await(activity::isFinishing);
        await(() -> account.avatarId != null);
        // The backend keeps uploaded bytes by image id; decoding them shows exactly what the app
        // sent.
        Bitmap stored = BitmapFactory.decodeByteArray(backend.images.get(account.avatarId), 0,
                backend.images.get(account.avatarId).length);
        // The upload is 300x300 whatever the picture's size, so the 200-pixel crop was scaled up.
        assertEquals(300, stored.getWidth());
        assertEquals(300, stored.getHeight());
        // This point near the right edge was blue before the drag. Being mostly red proves the
        // dragged crop was uploaded. The loose thresholds allow for scaling.
        int rgb = stored.getPixel(280, 150);
        assertTrue(Color.red(rgb) > 200 && Color.blue(rgb) < 60);
        assertEquals(account.avatarId, AccountManager.getUser().getAvatarId());
        // The new avatar reaches both the cached user and the bitmap cache under the avatar key.
        await(() -> BitmapCache.getInstance().get(AccountManager.getAvatarKey()) != null);
    }

    @Test
    public void groupMembersShowAtMostSixAvatarsAPlaceholderForNoneAndARowPerMember() {
        // A plain FbActivity is only needed as a context for building the views.
        com.vallenix.android.common.activity.FbActivity activity =
                Robolectric.buildActivity(com.vallenix.android.common.activity.FbActivity.class).setup().get();
        AvatarsSectionView section = new AvatarsSectionView(activity);
        // Seven ids give only six views. The empty first id gets the default avatar drawable.
        section.setAvatars(Arrays.asList("", "a", "b", "c", "d", "e", "f"));
        assertEquals(6, section.getChildCount());
        assertEquals(R.drawable.avatar_default, shadowOf(((android.widget.ImageView) section.getChildAt(0))
                .getDrawable()).getCreatedFromResId());
        section.setAvatars(java.util.Collections.<String>emptyList());
        assertEquals(6, section.getChildCount()); // kept
        // A member row has exactly two children and exposes its avatar and name views as fields.
        AvatarLabelView row = new AvatarLabelView(activity);
        assertEquals(2, row.getChildCount());
        assertTrue(row.avatar != null && row.nameText != null);
    }
}
