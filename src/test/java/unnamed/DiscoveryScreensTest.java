/*
 * Covers the feedback list, detail and submit screens, the two guide flows opened from a course's
 * keypoint tree, the image screen and the tip screens, against a fake backend that is reset and
 * logged into before each test. Screens are built with Robolectric, and the intent one screen
 * starts is fed to start() to build the next. Results are handed back through the shadow's
 * receiveResult, so each flow runs end to end. Assertions read views, toasts, the backend's stored
 * records and the guide preferences. Served images are small solid-colour PNGs from png, so a
 * saved file can be checked by a single pixel.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.KeypointTreeActivity;
import com.vallenix.android.s.activity.practice.UserReportActivity;
import com.vallenix.android.s.feedback.activity.FeedbackDetailActivity;
import com.vallenix.android.s.feedback.activity.FeedbackListActivity;
import com.vallenix.android.s.feedback.activity.FeedbackSubmitActivity;
import com.vallenix.android.s.ui.report.CapacityPanel;
import com.vallenix.android.s.ui.report.CapacityProgress;
import com.vallenix.android.uni.activity.addon.ErrorTipActivity;
import com.vallenix.android.uni.activity.addon.ImageActivity;
import com.vallenix.android.uni.activity.addon.ImageGalleryActivity;
import com.vallenix.android.uni.activity.addon.SuccessTipActivity;
import com.vallenix.android.uni.activity.guide.BaseGuideActivity;
import com.vallenix.android.uni.activity.guide.QuickExerciseGuideActivity;
import com.vallenix.android.uni.activity.guide.UserReportGuideActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** Jobs D4 (feedback), D6 (guides), D7 (image screen), D8 (tip screens), and the rules they rest on. */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DiscoveryScreensTest extends BackendTestCase {
    /**
     * Records created in a flow are matched against this account's id, and the id rebuilds the
     * session id after a test clears it.
     */
    private Accounts.Account me;

    @Before
    public void setUp() throws Exception {
        freshBackend();
        me = logIn("小明");
    }

    /**
     * Typically given the intent just captured from nextStarted, so the built screen receives the
     * same extras the previous screen sent.
     */
    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /**
     * An explicit intent with the application as context, to which tests add extras before
     * building the screen.
     */
    private static Intent intent(Class<?> type) {
        return new Intent(RuntimeEnvironment.getApplication(), type);
    }

    @Test
    public void feedbackTopicsOpenTheirCommentsWithImagesAndReadingClearsTheBadge() throws Exception {
        // A red PNG served as the image "shot" backs the reply's upload.
        backend.images.put("shot", png(Color.RED));
        // My topic gets a service reply carrying the image URL; another user's topic is added so
        // the list proves it shows only mine, hence a count of 1.
        int topicId = (Integer) backend.feedback.addTopic(me.id, "第3题答案错了", 2, 77, "数学").get("id");
        backend.feedback.addComment(topicId, 0, true, "已修正，谢谢", "http://" + backend.getHost() + "/images/shot");
        backend.feedback.addTopic(backend.accounts.addUser("13900000002", "x").id, "别人的反馈", -1, -1, null);

        ActivityController<FeedbackListActivity> list = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        ListView topics = (ListView) list.get().findViewById(R.id.feedback_list);
        await(() -> topics.getAdapter().getCount() == 1);
        View row = topics.getAdapter().getView(0, null, topics);
        assertEquals("第3题答案错了", ((TextView) row.findViewById(R.id.feedback_item_content)).getText().toString());
        // The badge shows because the topic has a reply not yet read.
        assertEquals(View.VISIBLE, row.findViewById(R.id.feedback_topic_item_badge).getVisibility());

        topics.performItemClick(row, 0, 0);
        FeedbackDetailActivity detail = start(FeedbackDetailActivity.class, nextStarted());
        ListView comments = (ListView) detail.findViewById(R.id.feedback_comment_list);
        // Two entries: the topic itself shown as the first comment, then the reply.
        await(() -> comments.getAdapter().getCount() == 2);
        CommentImageGridHolder first = (CommentImageGridHolder) comments.getAdapter().getView(0, null, comments).getTag();
        // The topic entry carries a correction header naming its subject, with no service tag and
        // no image grid.
        assertTrue(first.correctionHeader.getText().toString().contains("一道数学题目"));
        assertEquals(View.GONE, first.kefuTag.getVisibility());
        assertEquals(View.GONE, first.container.getVisibility());
        CommentImageGridHolder reply = (CommentImageGridHolder) comments.getAdapter().getView(1, null, comments).getTag();
        assertEquals(View.GONE, reply.correctionHeader.getVisibility());
        // The reply shows the service tag and one thumbnail per uploaded image, here exactly one.
        assertEquals(View.VISIBLE, reply.kefuTag.getVisibility());
        assertEquals(1, reply.container.getChildCount());

        ((ThumbnailItem) reply.container.getChildAt(0)).imageView.performClick();
        Intent gallery = nextStarted();
        assertEquals(ImageGalleryActivity.class.getName(), gallery.getComponent().getClassName());
        // The gallery receives its images as a string extra that includes the image path.
        assertTrue(gallery.getStringExtra(ImageGalleryActivity.EXTRA_DATA).contains("/images/shot"));

        // Opening the detail cleared the topic's new flag on the backend.
        assertEquals(false, backend.feedback.topics.get(topicId).get("hasNew"));
        // Pausing and resuming reloads the list, and the badge becomes invisible once the reload
        // lands.
        list.pause().resume();
        await(() -> topics.getAdapter().getView(0, null, topics)
                .findViewById(R.id.feedback_topic_item_badge).getVisibility() == View.INVISIBLE);
    }

    @Test
    public void feedbackWrittenWithAPictureFromTheListBecomesATopicThere() throws Exception {
        ActivityController<FeedbackListActivity> list = Robolectric.buildActivity(FeedbackListActivity.class).setup();
        list.get().findViewById(R.id.back_bar_right).performClick();
        FeedbackSubmitActivity submit = start(FeedbackSubmitActivity.class, nextStarted());
        // With no text, submitting shows a toast and stays on the screen.
        submit.findViewById(R.id.back_bar_right).performClick();
        assertEquals("请填写反馈内容", ShadowToast.getTextOfLatestToast());
        ((TextView) submit.findViewById(R.id.feedback_submit_text)).setText("第5题的图看不清");
        TextView add = (TextView) submit.findViewById(R.id.feedback_submit_add_image);
        assertTrue(add.getHeight() >= add.getPaddingTop() + add.getLineHeight() + add.getPaddingBottom()); // shown whole
        // The add button starts a picker; the test writes a green PNG to the cache and returns its
        // file URI as the picker's result.
        add.performClick();
        File picked = new File(submit.getCacheDir(), "picked.png");
        java.nio.file.Files.write(picked.toPath(), png(Color.GREEN));
        shadowOf(submit).receiveResult(nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
        submit.findViewById(R.id.back_bar_right).performClick();
        // The screen finishes only once the upload and the topic creation have gone through.
        await(submit::isFinishing);

        // The backend was reset, so this is the only topic and it must be the one just submitted.
        Map<String, Object> topic = backend.feedback.topics.values().iterator().next();
        assertEquals(Arrays.asList(me.id, "第5题的图看不清"), Arrays.asList(topic.get("userId"), topic.get("description")));
        // The first comment's first upload; the last segment of its URL keys imageFolders, which
        // must record the "feedback" folder.
        String url = ((List<Map<String, String>>) ((List<Map<String, Object>>) topic.get("comments")).get(0).get("uploads")).get(0).get("contentUrl");
        assertEquals("feedback", backend.imageFolders.get(url.substring(url.lastIndexOf('/') + 1)));
        ListView topics = (ListView) list.get().findViewById(R.id.feedback_list);
        // Resuming the list reloads it, and the new topic appears there.
        list.pause().resume();
        await(() -> topics.getAdapter().getCount() == 1);
    }

    @Test
    public void anotherUsersTopicOrNoSessionShowsTheLoadError() throws Exception {
        // The detail screen is opened directly with a JSON extra naming another user's topic by
        // id.
        int theirs = (Integer) backend.feedback.addTopic(backend.accounts.addUser("13900000002", "x").id, "别人的", -1, -1, null).get("id");
        start(FeedbackDetailActivity.class, intent(FeedbackDetailActivity.class)
                .putExtra(FeedbackDetailActivity.EXTRA_TOPIC, "{\"id\":" + theirs + ",\"description\":\"别人的\"}"));
        await(() -> "反馈加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));

        // Clearing the toast record keeps the second wait from being met by the first toast.
        ShadowToast.reset();
        // With no session the list's load fails with the same message.
        AccountManager.setSessionId(null);
        start(FeedbackListActivity.class, intent(FeedbackListActivity.class));
        await(() -> "反馈加载失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
    }

    /** D6 from a course's tree: the guide makes the exercise, which the tree opens; asked not to show again, it is skipped. */
    @Test
    public void quickExerciseGuideCreatesTheExerciseAndRemembersDontShowAgain() throws Exception {
        // The tree is opened for course 3, which the created exercise must carry.
        KeypointTreeActivity tree = start(KeypointTreeActivity.class, intent(KeypointTreeActivity.class).putExtra("course_id", 3));
        tree.findViewById(R.id.keypoint_tree_quick).performClick();
        // The guide is started for a result; the captured intent is kept so the result can be
        // delivered back to the tree later.
        ShadowActivity.IntentForResult opened = shadowOf(tree).getNextStartedActivityForResult();
        QuickExerciseGuideActivity guide = start(QuickExerciseGuideActivity.class, opened.intent);
        // A one-page guide hides its page indicator.
        assertEquals(View.GONE, guide.findViewById(R.id.page_indicator).getVisibility());
        GuideStepFragment step = (GuideStepFragment) BaseGuideActivity.getPages(guide)[0];
        TextView start = (TextView) step.getView().findViewById(R.id.skip_button);
        assertEquals("开始练习", start.getText().toString());

        // Without a session the exercise cannot be created: a toast shows and the guide stays open
        // for a retry.
        AccountManager.setSessionId(null);
        start.performClick();
        await(() -> "创建练习失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(guide.isFinishing());

        // Restores a session for this account in the form the test uses, "sid-" followed by the
        // id.
        AccountManager.setSessionId("sid-" + me.id);
        // Clicking this before starting is what leaves the don't-show-again preference set to true
        // below.
        step.nextButton.performClick();
        start.performClick();
        await(guide::isFinishing);
        // The new exercise belongs to this account, course 3, keypoint 0 and from value 1.
        Map<String, Object> exercise = backend.aboutAndHistory.exercises.get(0);
        assertEquals(me.id, exercise.get("userId"));
        assertEquals(3, exercise.get("courseId"));
        assertEquals(0, exercise.get("keypointId"));
        assertEquals(1, exercise.get("from"));
        // The guide's result intent carries the created exercise's id.
        assertEquals(exercise.get("id"), shadowOf(guide).getResultIntent().getIntExtra(ExerciseHelper.EXTRA_EXERCISE_ID, -1));
        assertTrue(prefs().getBoolean(GuideSettings.KEY_QUICK_EXERCISE, false));
        // Handing the result back makes the tree open the exercise with that id.
        shadowOf(tree).receiveResult(opened.intent, Activity.RESULT_OK, shadowOf(guide).getResultIntent());
        assertEquals(exercise.get("id"), nextStarted().getIntExtra(ExerciseHelper.EXTRA_EXERCISE_ID, -1));
        // With the preference set, tapping quick again skips the guide and starts the exercise
        // directly, with a create form for keypoint 0.
        tree.findViewById(R.id.keypoint_tree_quick).performClick();
        assertTrue(nextStarted().getStringExtra(ExerciseLauncher.EXTRA_CREATE_FORM).contains("\"keypointId\":0"));
    }

    /** D6 from a course's tree: the report guide leads to my capacities in the course's chapters. */
    @Test
    public void userReportGuidePagesWithDotsAndOpensTheReport() throws Exception {
        // One keypoint in course 2 and one submitted exercise with two answers on it, one right
        // and one wrong.
        backend.reports.keypoints.put(1, map("id", 1, "name", "函数", "courseId", 2));
        backend.aboutAndHistory.addExercise(me.id, map("courseId", 2, "submitted", true, "answers", java.util.Arrays.asList(
                map("questionId", 1, "keypointId", 1, "answer", "A", "correctAnswer", "A"),
                map("questionId", 2, "keypointId", 1, "answer", "B", "correctAnswer", "A"))));
        start(KeypointTreeActivity.class, intent(KeypointTreeActivity.class).putExtra("course_id", 2))
                .findViewById(R.id.keypoint_tree_report).performClick();
        // The preference is unset, so the report button opens the guide instead of the report.
        UserReportGuideActivity guide = start(UserReportGuideActivity.class, nextStarted());
        ViewGroup dots = (ViewGroup) guide.findViewById(R.id.page_indicator);
        // Three pages give three dots, the first one selected.
        assertEquals(3, dots.getChildCount());
        assertTrue(dots.getChildAt(0).isSelected());
        ((android.support.v4.view.ViewPager) guide.findViewById(R.id.view_pager)).setCurrentItem(2, false);
        // Jumping without animation still needs the looper to run before the page-change listener
        // moves the selection to the third dot.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(dots.getChildAt(2).isSelected() && !dots.getChildAt(0).isSelected());

        GuideStepFragment last = (GuideStepFragment) BaseGuideActivity.getPages(guide)[2];
        // The last page's button opens the report for course 2 and, unchecked, leaves the guide to
        // show again.
        last.getView().findViewById(R.id.skip_button).performClick();
        Intent report = nextStarted();
        assertEquals(UserReportActivity.class.getName(), report.getComponent().getClassName());
        assertEquals(2, report.getIntExtra("course_id", 0));
        assertFalse("unchecked: shown again", prefs().getBoolean(GuideSettings.KEY_USER_REPORT, false));
        CapacityPanel panel = (CapacityPanel) start(UserReportActivity.class, report).findViewById(R.id.user_report_panel);
        // A header plus one chapter row.
        await(() -> panel.getChildCount() == 2);
        assertEquals("各章节能力值", ((TextView) panel.getChildAt(0)).getText().toString());
        // With one answer right and one wrong on the chapter's only keypoint, the capacity comes
        // out as 2.5.
        assertEquals(2.5, ((CapacityProgress) panel.getChildAt(1).findViewById(R.id.capacity_progress)).getCapacity(), 0);

        // A one-element array lets the lambda store the image view it is handed.
        final ImageView[] ready = new ImageView[1];
        GuideImageFragment image = GuideImageFragment.newInstance(R.drawable.guide_step_1);
        // The listener is called with the fragment's image view, so a non-null drawable shows the
        // resource was set by then.
        image.listener = (GuideImageListener) v -> ready[0] = v;
        guide.getSupportFragmentManager().beginTransaction().add(android.R.id.content, image).commit();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(ready[0].getDrawable());
    }

    @Test
    public void imageScreenFetchesSavesAndSharesTheImage() throws Exception {
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ResolveInfo sendImage = new ResolveInfo();
        sendImage.activityInfo = new ActivityInfo();
        sendImage.activityInfo.packageName = "com.tencent.mm";
        sendImage.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_SEND).setType("image/*"), sendImage);
        backend.images.put("pic", png(Color.BLUE));
        ImageActivity screen = start(ImageActivity.class, intent(ImageActivity.class)
                .putExtra("url", "http://" + backend.getHost() + "/images/pic").putExtra("savable", true).putExtra("sharable", true));
        View save = screen.findViewById(R.id.save_button);
        // The save button appears only after the image has loaded.
        await(() -> save.getVisibility() == View.VISIBLE);
        assertNotNull(((ImageView) screen.findViewById(R.id.image)).getDrawable());

        save.performClick();
        // The file is named from the URL's last segment plus ".png", e.g. "pic" becomes "pic.png".
        File saved = new File(screen.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "pic.png");
        byte[] bytes = java.nio.file.Files.readAllBytes(saved.toPath());
        // The solid blue source means any pixel of the saved file must read back as blue.
        assertEquals(Color.BLUE, BitmapFactory.decodeByteArray(bytes, 0, bytes.length).getPixel(0, 0));
        // an image shown from its bundled resource saves too
        ImageActivity bundled = start(ImageActivity.class, intent(ImageActivity.class).putExtra("url", "http://"
                + backend.getHost() + "/images/avatar").putExtra("image_id", R.drawable.avatar_default).putExtra("savable", true));
        bundled.findViewById(R.id.save_button).performClick();
        // The name again comes from the URL's last segment, "avatar".
        assertTrue(new File(bundled.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "avatar.png").exists());

        screen.findViewById(R.id.share_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // The share dialog is found by its class name tag; the first item of its first row is the
        // registered target.
        ShareDialog2 dialog = (ShareDialog2) screen.getSupportFragmentManager().findFragmentByTag(ShareDialog2.class.getName());
        ((ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(R.id.item_container)).getChildAt(0)).getChildAt(0).performClick();
        await(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()));

        screen.finish();
        // Finishing sets a result that carries a life_time extra.
        assertTrue(shadowOf(screen).getResultIntent().hasExtra("life_time"));
    }

    @Test
    public void imageScreenClosesOnAMissingImageOrUrl() throws Exception {
        // "none" is not among the backend's images, so the load fails, a toast shows, the screen
        // closes and saving stays hidden.
        ImageActivity missing = start(ImageActivity.class, intent(ImageActivity.class)
                .putExtra("url", "http://" + backend.getHost() + "/images/none").putExtra("savable", true));
        await(missing::isFinishing);
        assertEquals("图片不存在", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, missing.findViewById(R.id.save_button).getVisibility());
        // Without a url extra the screen finishes during setup.
        assertTrue(start(ImageActivity.class, intent(ImageActivity.class)).isFinishing());

        // Port 0 picks a free port; nothing ever replies on it, so the request stays pending while
        // the loading dialog is up, and try-with-resources closes the socket afterwards.
        try (java.net.ServerSocket silent = new java.net.ServerSocket(0)) {
            ImageActivity waiting = start(ImageActivity.class, intent(ImageActivity.class)
                    .putExtra("url", "http://127.0.0.1:" + silent.getLocalPort() + "/slow"));
            shadowOf(Looper.getMainLooper()).idle();
            ((LoadingDialog) waiting.getSupportFragmentManager().findFragmentByTag(LoadingDialog.class.getName())).getDialog().cancel();
            shadowOf(Looper.getMainLooper()).idle();
            assertTrue("cancelling the loading closes the screen", waiting.isFinishing());
        }
    }

    @Test
    public void tipScreensShowTheirExtrasOrTheirDefaults() {
        ErrorTipActivity error = start(ErrorTipActivity.class, intent(ErrorTipActivity.class)
                .putExtra("title", "网络不可用").putExtra("desc", "请检查网络后重试"));
        assertEquals("网络不可用", error.titleView.getText().toString());
        assertEquals("请检查网络后重试", error.descView.getText().toString());
        // An empty title falls back to the default text.
        ErrorTipActivity plain = start(ErrorTipActivity.class, intent(ErrorTipActivity.class).putExtra("title", ""));
        assertEquals("出错了", plain.titleView.getText().toString());

        SuccessTipActivity success = start(SuccessTipActivity.class, intent(SuccessTipActivity.class)
                .putExtra("title", "提交成功").putExtra("desc", "我们会尽快处理"));
        // The success screen shows its title in the back bar and its description below.
        BackBar bar = (BackBar) success.findViewById(R.id.back_bar);
        assertEquals("提交成功", bar.getTitle().toString());
        assertEquals("我们会尽快处理", ((TextView) success.findViewById(R.id.desc_view)).getText().toString());
        // The bar's left button closes the screen.
        bar.findViewById(R.id.back_bar_left).performClick();
        assertTrue(success.isFinishing());
        // Without extras the bar shows the default title.
        assertEquals("操作成功", ((BackBar) start(SuccessTipActivity.class, intent(SuccessTipActivity.class))
                .findViewById(R.id.back_bar)).getTitle().toString());
    }

    private static android.content.SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE; the guide flags are read from this same preferences
        // file.
        return RuntimeEnvironment.getApplication().getSharedPreferences(GuideSettings.PREFS, 0);
    }

    /**
     * An 8 by 8 bitmap filled with one colour and encoded as PNG, so every pixel, including (0,
     * 0), decodes back to that colour.
     */
    private static byte[] png(int color) {
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }
}
