/*
 * Checks the cached list APIs, the HTTP error path, image sharing and image upload against the
 * StandInBackend, each from a fresh FbActivity. The list APIs serve a cached copy, fall back to a
 * bundled raw resource when nothing is cached, and clear their cache when a resource sync reports
 * a hash for their path that differs from the last one; the tests switch the backend's list
 * between calls to tell which source answered. Native graphics mode and real PNG files from
 * picture() let upload sizes, shared bytes and avatar pixels be compared with what was written.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.data.User;
import com.vallenix.android.s.data.addon.ImageMeta;
import com.vallenix.android.s.data.sync.ResourceSyncEntry;
import com.vallenix.android.s.share.ShareAgent;
import com.vallenix.android.s.share.ShareChannel;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity.ImageGalleryItem.Status;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

/** Jobs V1-V3 against the stand-in backend, and the rules they rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServicesTest extends BackendTestCase {
    /**
     * Built before each test and used as the context for calls, dialogs and the cache directory.
     */
    private FbActivity activity;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(FbActivity.class).setup().get();
    }

    /**
     * API results arrive typed as Object; anything other than a List throws a ClassCastException
     * here.
     */
    private static int size(Object list) {
        return ((List<?>) list).size();
    }

    private File picture(int color) throws Exception {
        // A 40 by 30 picture of one colour, which the upload test reads back as a width of 40; the
        // colour is part of the file name, so pictures of different colours do not overwrite each
        // other.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        File file = new File(activity.getCacheDir(), "pic" + color + ".png");
        FileOutputStream out = new FileOutputStream(file);
        // PNG is lossless, so the file decodes back to exactly the colour written, which the
        // avatar check relies on.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        return file;
    }

    @Test
    public void subjectListComesFromCacheElseBundledAndANewHashClearsTheCache() throws Exception {
        final Object[] fetched = new Object[1];
        SubjectListApi api = new SubjectListApi() {
            @Override
            protected void onSuccess(Object result) {
                fetched[0] = result;
            }
        };
        // Counts tell the source apart: the bundled list and the first remote answer both have 4
        // entries, while the list put on the backend later has 2.
        assertEquals(4, size(api.loadData())); // nothing cached: raw/subjects
        api.call(activity);
        await(() -> fetched[0] != null);
        assertEquals(4, size(fetched[0]));
        backend.lists.put("/tarzan/subjects", "[{\"id\":1,\"name\":\"语文\"},{\"id\":2,\"name\":\"数学\"}]");
        // Changing the backend alone does not change what loadData returns while the cached copy
        // is still there.
        assertEquals(4, size(api.loadData())); // the cached copy

        // A new hash for /tarzan/subjects clears the cache, so loadData falls back to the bundled
        // 4 until syncCall fetches and caches the backend's 2.
        api.onResourceSynced(1, 0, new ResourceSyncEntry("/tarzan/subjects", "hash2"));
        assertEquals(4, size(api.loadData()));
        api.syncCall();
        assertEquals(2, size(api.loadData()));
    }

    @Test
    public void theHomeScreenFetchesTheListsAndAgainWhereTheSyncFindsANewHash() throws Exception {
        freshBackend();
        logIn("小明");
        launch(MainActivity.class, null);
        // Launching the home screen starts the fetches; the course config being in place shows
        // that the launch's requests have come back.
        await(() -> new CourseConfigListApi().loadRemoteData() != null);
        assertEquals(4, size(new SubjectListApi().loadData()));
        backend.lists.put("/tarzan/subjects", "[{\"id\":1,\"name\":\"语文\"},{\"id\":2,\"name\":\"数学\"}]");
        // The second launch syncs again, finds a new hash for the subjects list and refetches it,
        // so the count drops to 2.
        launch(MainActivity.class, null);
        await(() -> size(new SubjectListApi().loadData()) == 2);
    }

    @Test
    public void onlyAChangedHashClearsTheUserSubjectCache() throws Exception {
        AccountManager.setUser(new User(7, "小明", null));
        UserSubjectListApi handler = new UserSubjectListApi();
        // handler, built without a phase, only receives the sync entries here, while phase2 is the
        // phase 2 list whose cache those entries address.
        UserSubjectListApi phase2 = new UserSubjectListApi(2);
        ResourceSyncEntry entry = new ResourceSyncEntry("/profile/subjects/phases/2", "h1");
        // Each round fills the cache with the backend's 4-entry list and then sends a sync entry;
        // a cleared cache shows up as the bundled 3.
        phase2.syncCall();
        // h1 is the first hash seen for this path, so it counts as changed and clears the cache.
        handler.onResourceSynced(1, 0, entry);
        assertEquals(3, size(phase2.loadData())); // cleared: raw/user_subjects

        phase2.syncCall();
        // h1 again matches the last hash, so the freshly fetched copy is kept.
        handler.onResourceSynced(1, 0, entry);
        assertEquals(4, size(phase2.loadData())); // same hash: kept

        // h2 differs from h1 and clears the cache again.
        handler.onResourceSynced(1, 0, new ResourceSyncEntry("/profile/subjects/phases/2", "h2"));
        assertEquals(3, size(phase2.loadData()));
    }

    @Test
    public void anHttpErrorReachesOnHttpStatusExceptionThenOnFailed() throws Exception {
        final int[] status = new int[1];
        final ApiException[] failed = new ApiException[1];
        // The backend has no image under "missing", so the request gets a 404.
        new GetImageApi(ImageUrls.getImageUrl("missing")) {
            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                status[0] = e.getStatusCode();
                // Calling super keeps the default handling, which passes the same
                // HttpStatusException on to onFailed.
                return super.onHttpStatusException(e);
            }

            @Override
            protected void onFailed(ApiException e) {
                failed[0] = e;
            }
        }.call(activity);
        await(() -> failed[0] != null);
        assertEquals(404, status[0]);
        assertTrue(failed[0] instanceof HttpStatusException);
    }

    @Test
    public void anImageIsSharedToWeChatThroughTheShareDialog() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(activity.getPackageManager()).installPackage(wechat);
        ResolveInfo sendImage = new ResolveInfo();
        sendImage.activityInfo = new ActivityInfo();
        sendImage.activityInfo.packageName = "com.tencent.mm";
        sendImage.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*"), sendImage);
        byte[] png = Files.readAllBytes(picture(Color.BLUE).toPath());
        // The backend serves the picture's PNG bytes under shared1, the image that ShareAgent is
        // given to share.
        backend.images.put("shared1", png);

        final ShareChannel[] done = new ShareChannel[1];
        new ShareAgent().share(activity, ImageUrls.getImageUrl("shared1"), new ShareCallback() {
            @Override
            public void onSuccess(ShareChannel channel) {
                done[0] = channel;
            }
        });
        // Runs the posted work so the share dialog is showing before it is looked up by its
        // class-name tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog2 dialog = (ShareDialog2) activity.getSupportFragmentManager()
                .findFragmentByTag(ShareDialog2.class.getName());
        // Each target view in a row of item_container keeps its ShareTarget as the view tag.
        ViewGroup row = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(R.id.item_container)).getChildAt(0);
        assertEquals("微信好友", ((ShareTarget) row.getChildAt(0).getTag()).label); // QQ is not installed
        row.getChildAt(0).performClick();
        await(() -> done[0] != null);

        assertEquals(ShareChannel.WECHAT, done[0]);
        // The share goes out as an activity start on the application, addressed to the installed
        // package, with a file path in the _wximageobject_imagePath extra; comparing that file's
        // bytes with the PNG shows the image arrived unchanged.
        Intent sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("com.tencent.mm", sent.getComponent().getPackageName());
        File image = new File(sent.getStringExtra("_wximageobject_imagePath"));
        assertTrue(Arrays.equals(png, Files.readAllBytes(image.toPath())));
    }

    @Test
    public void imagesUploadAndTheUploadedAvatarShows() throws Exception {
        AccountManager.setUser(new User(8, "小红", null));
        File picture = picture(Color.RED);
        // The panel uploads into the "note" folder, which the backend records for each image id.
        ImageUploadPanel panel = new ImageUploadPanel(activity, new LinearLayout(activity), "note");
        // The test waits until ends[0] reaches 1, a single end for the batch of two pending
        // images.
        final int[] ends = countUploadEnds(panel);
        final UploadImageItemView item = panel.addImage(Uri.fromFile(picture));
        // A one-byte file is not a readable image; after the batch its item is still NONE while
        // the readable picture is UPLOADED.
        File broken = Files.write(new File(activity.getCacheDir(), "broken.png").toPath(), new byte[]{1}).toFile();
        UploadImageItemView unread = panel.addImage(Uri.fromFile(broken));
        panel.uploadPending();
        await(() -> ends[0] == 1);
        assertEquals(Status.UPLOADED, item.item.getStatus());
        assertEquals(Status.NONE, unread.item.getStatus()); // a file that can't be read can be sent again
        assertEquals("note", backend.imageFolders.get(item.item.getImageId()));
        // reloading is back to false once the batch has ended.
        assertFalse(panel.reloading);

        final ImageMeta[] uploaded = new ImageMeta[1];
        // Uploads one picture into "avatar" through a stream opened on the file; the meta handed
        // to onImageUploaded reports the bitmap's width, 40, and a success toast follows.
        ImageUploadCallback upload = new ImageUploadCallback(new ImageSelectionCallbackBase() {
            @Override
            public void onImageUploaded(Uri uri, ImageMeta meta) {
                uploaded[0] = meta;
            }
        }, "avatar");
        upload.addFile(Uri.fromFile(picture), new FileInputStream(picture));
        upload.upload(activity);
        await(() -> uploaded[0] != null);
        assertEquals(40, uploaded[0].getWidth());
        assertEquals(activity.getString(R.string.image_upload_success), ShadowToast.getTextOfLatestToast());

        // With the uploaded image id set as the user's avatar, AvatarLoader fetches it, and the
        // pixel at the centre of the shown bitmap must be exactly RED, the colour written into the
        // picture.
        AccountManager.setUser(new User(8, "小红", uploaded[0].getImageId()));
        final ImageView avatar = new ImageView(activity);
        AvatarLoader.loadAvatar(activity, avatar);
        await(() -> {
            Bitmap shown = ((BitmapDrawable) avatar.getDrawable()).getBitmap();
            return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2) == Color.RED;
        });
    }
}
