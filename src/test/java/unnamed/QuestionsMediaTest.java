/*
 * Tests tag pages, tag chips, the image gallery with comment scratches and deletion, batched image
 * upload and the rate prompt dialog. Each test first puts its data into the shared backend, then
 * opens a screen and polls with await, because the screens load their content asynchronously after
 * creation. The helpers open, openTag and openGallery build the intents. The helpers shown and
 * bitmapOf reach into the gallery's pager to read the page and bitmap on display. The account
 * logged in before each test decides which comments count as the user's own.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ImageSpan;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.s.markedquestion.activity.MarkedSolutionActivity;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity.ImageGalleryItem;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import backend.Accounts;

/** Jobs Q9-Q11 (tags, image preview with comments, image upload) against the stand-in backend. */
public class QuestionsMediaTest extends BackendTestCase {
    /**
     * Set before every test; comments added under this id are the user's own, and any other id
     * belongs to someone else.
     */
    private Accounts.Account user;

    @Before
    public void logIn() {
        user = logIn("小明");
    }

    /**
     * setClass changes and returns the caller's own intent, so the extras already put on it travel
     * with the launch; the activity built by the controller is returned.
     */
    private <A extends Activity> A open(Class<A> type, Intent intent) {
        return launch(type, intent.setClass(RuntimeEnvironment.getApplication(), type)).get();
    }

    /**
     * The tag travels as JSON text under "id_name", which the screen must parse; this is why plain
     * text can be passed to reach the parse-failure path.
     */
    private TagDetailActivity openTag(String idName) {
        return open(TagDetailActivity.class, new Intent().putExtra("id_name", idName));
    }

    @Test
    public void tagDetailShowsTheTagsExplanation() throws Exception {
        // The description uses [p] paragraph markup; the assertion below expects the tags removed
        // and the two paragraphs joined by a single newline.
        int id = backend.questionMedia.addTag("定语从句", "[p]修饰名词的从句。[/p][p]由关系词引导。[/p]");
        final TagDetailActivity activity = openTag("{\"id\":" + id + ",\"name\":\"定语从句\"}");
        final TextView title = (TextView) activity.findViewById(R.id.title);
        // The title is filled in only once the tag has loaded, so the test polls instead of
        // reading it right after launch.
        await(() -> "定语从句".equals(title.getText().toString()));
        assertEquals("修饰名词的从句。\n由关系词引导。", ((TextView) activity.findViewById(R.id.desc)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void solutionShowsTheQuestionsTagsAndATapOpensTheTag() throws Exception {
        int id = backend.questionMedia.addTag("加法", "[p]求和。[/p]");
        backend.markedSolutions.addQuestion(601, "[p]2+2=?[/p]", new String[] {"3", "4"}, 1, "[p]四[/p]");
        // Gives question 601 the very tag map the backend stored for the new tag, so the solution
        // page receives the tag the same way it arrives from the server.
        backend.markedSolutions.questions.get(601).put("tags", Collections.singletonList(backend.questionMedia.tags.get(id)));
        final MarkedSolutionActivity solution = open(MarkedSolutionActivity.class,
                new Intent().putExtra(MarkedSolutionActivity.EXTRA_QUESTION_IDS, new int[] {601}));
        await(() -> solution.findViewById(R.id.question_tags) != null);
        ((ViewGroup) solution.findViewById(R.id.question_tags)).getChildAt(0).performClick();
        // Under Robolectric the tap only records the intent; the tag screen is then opened by hand
        // with that intent's extra, to show the extra resolves to the right tag.
        Intent next = shadowOf(solution).getNextStartedActivity();
        assertEquals(TagDetailActivity.class.getName(), next.getComponent().getClassName());
        final TagDetailActivity tag = openTag(next.getStringExtra("id_name"));
        await(() -> "加法".equals(((TextView) tag.findViewById(R.id.title)).getText().toString()));
    }

    @Test
    public void unknownOrUnreadableTagLeavesTheScreen() throws Exception {
        // No tag is added with this id, so the lookup fails and the screen finishes only after the
        // async reply; text that is not JSON finishes the screen at once, with no await.
        final TagDetailActivity missing = openTag("{\"id\":99999}");
        await(missing::isFinishing);
        assertTrue(openTag("not json").isFinishing());
    }

    @Test
    public void tagTextViewDrawsVideoAsIconReusesViewsAndReportsTaps() {
        // The view is built on the application context alone, with no activity, so only its own
        // layout and click handling are tested.
        TagTextView tags = new TagTextView(RuntimeEnvironment.getApplication());
        final List<String> tapped = new ArrayList<String>();
        tags.setDelegate(tapped::add);
        // The "video" tag is drawn as a single image span instead of its text.
        tags.setData(new String[]{"video", "语法", "词汇"});
        assertEquals(3, tags.getChildCount());
        Spanned icon = (Spanned) ((TextView) tags.getChildAt(0)).getText();
        assertEquals(1, icon.getSpans(0, icon.length(), ImageSpan.class).length);
        // A shorter list keeps all three children: the first is reused with the new text and the
        // spares are hidden with GONE instead of being removed.
        tags.setData(new String[]{"阅读"});
        assertEquals(3, tags.getChildCount());
        assertEquals("阅读", ((TextView) tags.getChildAt(0)).getText().toString());
        assertEquals(View.GONE, tags.getChildAt(2).getVisibility());
        // The delegate receives the text of the tapped tag, so the list holds exactly the one tag
        // tapped.
        tags.getChildAt(0).performClick();
        assertEquals("[阅读]", tapped.toString());
    }

    /**
     * Scratch markup stored with a comment; its 40 by 30 viewBox matches the size of the images
     * made by png.
     */
    private static final String SVG = "<svg viewBox=\"0 0 40 30\"><path d=\"M0 0 L40 30 L0 30\"/></svg>";

    /**
     * Draws a 40 by 30 bitmap filled with one color and encodes it losslessly, giving PNG bytes
     * for the backend's image store or for a file on disk.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Stores a PNG in the backend under each id, adds one gallery item per id in the order given,
     * and opens the gallery with deletion and delete confirmation turned on and the comment whose
     * scratches it should show.
     */
    private ImageGalleryActivity openGallery(int commentId, String... imageIds) {
        ImageGalleryActivity.ImageGalleryData data = new ImageGalleryActivity.ImageGalleryData(imageIds.length);
        for (String id : imageIds) {
            backend.images.put(id, png(0xFF2196F3));
            ImageGalleryItem item = new ImageGalleryItem();
            item.setImageId(id);
            item.setBaseUrl(ImageUrls.getImageUrl(id));
            data.addItem(item);
        }
        return open(ImageGalleryActivity.class, new Intent().putExtra(ImageGalleryActivity.EXTRA_DATA, JsonMapper.toJson(data))
                .putExtra("deletable", true).putExtra("delete_confirm", true).putExtra(ImageGalleryActivity.EXTRA_COMMENT_ID, commentId));
    }

    private static ImagePreviewFragment shown(ImageGalleryActivity activity) {
        ViewPager pager = (ViewPager) activity.findViewById(R.id.gallery_pager);
        // Returns null until the pager has an adapter, so an await can call this before the
        // gallery has loaded.
        return pager.getAdapter() == null ? null : (ImagePreviewFragment) pager.getAdapter().instantiateItem(pager, pager.getCurrentItem());
    }

    private static Bitmap bitmapOf(ImagePreviewFragment page) {
        // Returns null while there is no page or no drawable yet; otherwise it assumes the
        // drawable is a BitmapDrawable.
        return page == null || page.imageView.getDrawable() == null ? null : ((BitmapDrawable) page.imageView.getDrawable()).getBitmap();
    }

    @Test
    public void galleryShowsCommentScratchesAndDeletesAfterConfirm() throws Exception {
        // The comment belongs to the logged-in user and carries a scratch for g1 only.
        int comment = backend.questionMedia.addComment(user.id, "第二步错了", Collections.singletonMap("g1", SVG));
        final ImageGalleryActivity gallery = openGallery(comment, "g1", "g2");
        // Waits until the bitmap shown is not the plain 2048 by 2048 scaled image held in
        // ImageCache, which the test takes to mean the scratch was drawn onto a new bitmap.
        await(() -> bitmapOf(shown(gallery)) != null && bitmapOf(shown(gallery))
                != ImageCache.getInstance().get(ImageUrls.getScaledUrl(ImageUrls.getImageUrl("g1"), 2048, 2048, true)));
        assertEquals(View.VISIBLE, shown(gallery).getView().findViewById(R.id.delete_button).getVisibility());

        shown(gallery).getView().findViewById(R.id.delete_button).performClick();
        // Runs the queued fragment transaction so the confirm dialog exists before it is looked up
        // by its class name.
        shadowOf(Looper.getMainLooper()).idle();
        DeleteImageDialog dialog = (DeleteImageDialog) gallery.getSupportFragmentManager().findFragmentByTag(DeleteImageDialog.class.getName());
        // In this dialog btn_secondary is the confirm button; the deletion happens only after it
        // is pressed.
        dialog.getDialog().findViewById(R.id.btn_secondary).performClick();
        await(() -> "g2".equals(shown(gallery).galleryItem.getImageId()));
        // The result intent holds the gallery data that is left, so the caller learns which images
        // remain.
        String left = shadowOf(gallery).getResultIntent().getStringExtra(ImageGalleryActivity.EXTRA_DATA);
        assertTrue(left.contains("g2") && !left.contains("g1"));
    }

    @Test
    public void anotherUsersCommentAddsNoScratchAndDeletingTheLastImageCloses() throws Exception {
        // Adding 1000 to the user's id gives an account other than the one logged in, so the
        // gallery must not treat the comment as the user's.
        int comment = backend.questionMedia.addComment(user.id + 1000, "别人的", Collections.singletonMap("g3", SVG));
        final ImageGalleryActivity gallery = openGallery(comment, "g3");
        final String big = ImageUrls.getScaledUrl(ImageUrls.getImageUrl("g3"), 2048, 2048, true);
        // Here the shown bitmap must be the very same cached instance, meaning no scratch was
        // drawn on it.
        await(() -> bitmapOf(shown(gallery)) != null && bitmapOf(shown(gallery)) == ImageCache.getInstance().get(big));
        assertEquals(null, gallery.getComment());
        // Calls deleteImage directly, skipping the confirm dialog; removing the only image
        // finishes the gallery.
        gallery.deleteImage();
        assertTrue(gallery.isFinishing());
    }

    @Test
    public void attachedImagesUploadInOneBatchAndShowWithTheirScratch() throws Exception {
        FbActivity activity = open(FbActivity.class, new Intent());
        ImageUploadPanel panel = new ImageUploadPanel(activity, new LinearLayout(activity), "answer");
        // The count in the returned array is polled below and must reach exactly 1 for two files,
        // which is what "one batch" means here.
        final int[] ends = countUploadEnds(panel);
        for (int color : new int[]{0xFFFF0000, 0xFF00FF00}) {
            // The color goes into the file name, so each of the two images gets its own file.
            File file = new File(activity.getCacheDir(), "a" + color + ".png");
            FileOutputStream out = new FileOutputStream(file);
            out.write(png(color));
            out.close();
            panel.addImage(Uri.fromFile(file));
        }
        panel.uploadPending();
        // isUploading is already true on return, before either upload finishes.
        assertTrue(panel.isUploading());
        await(() -> ends[0] == 1);
        assertTrue(panel.allUploaded());
        String imageId = panel.items.get(1).item.getImageId();
        // The third constructor argument, "answer", is recorded by the backend as the folder of
        // every uploaded image.
        assertEquals("answer", backend.imageFolders.get(imageId));

        int comment = backend.questionMedia.addComment(user.id, "好", Collections.singletonMap(imageId, SVG));
        final AddonImageItemView view = new AddonImageItemView(activity);
        view.uploadImage("/homework/comments/" + comment + "/scratches/" + imageId);
        assertTrue(view.hasImage());
        // The 40 by 30 size matches the PNGs uploaded above.
        view.setImage(imageId, ImageUrls.getImageUrl(imageId), 40, 30, true);
        // The scratch SVG is fetched asynchronously, so the test polls until the scratch view
        // holds it.
        await(() -> SVG.equals(view.scratchView.getSvg()));
        assertEquals(View.VISIBLE, view.maskView.getVisibility());
        // Tapping the mask hides it, showing the image underneath.
        view.maskView.performClick();
        assertEquals(View.GONE, view.maskView.getVisibility());
    }

    @Test
    public void ratePromptShowsNoTitleAndItsConfirmIsBroadcast() {
        FbActivity activity = open(FbActivity.class, new Intent());
        final List<Intent> clicks = new ArrayList<Intent>();
        android.content.BroadcastReceiver receiver = new android.content.BroadcastReceiver() {
            @Override
            public void onReceive(android.content.Context context, Intent intent) {
                clicks.add(intent);
            }
        };
        // Registered before the dialog opens and removed only after the looper has idled, so the
        // click's broadcast is delivered first.
        LocalBroadcastHelper.register(receiver, new android.content.IntentFilter(DialogButtonClickIntent.ACTION));
        CommentFragment prompt = (CommentFragment) activity.contextDelegate.showDialog(CommentFragment.class, null);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, prompt.getDialog().findViewById(R.id.title).getVisibility());
        TextView confirm = (TextView) prompt.getDialog().findViewById(R.id.btn_secondary);
        assertEquals("给团团好评 (๑> ₃ <)", confirm.getText().toString());
        confirm.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LocalBroadcastHelper.unregister(receiver);
        // DialogResult reads the first broadcast and checks that it reports the positive button of
        // a CommentFragment shown in this activity.
        assertTrue(new DialogResult(clicks.get(0)).isPositiveButtonClicked(activity, CommentFragment.class));
    }
}
