/*
 * Robolectric tests for choosing a course book on the junior and senior setting screens, and for
 * the keypoint tree header that shows the chosen book. backend.courseBooks.chosen maps a key
 * "userId/phase/courseId" to a book id, for example me.id + "/1/2" → 2 for a junior maths choice.
 * The tests read and seed it directly. Setup resets the backend, logs in and sets phase 1, so the
 * default screens are the junior ones. Each test opens a screen, waits for its two book rows, taps
 * one, and then checks the stored map, toasts or the next started intent.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.ChuZhongCourseBookSettingActivity;
import com.vallenix.android.s.activity.practice.GaoZhongCourseBookSettingActivity;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.activity.practice.KeypointTreeActivity;
import com.vallenix.android.s.ui.practice.PracticeCourseSyncSettingView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import backend.Accounts;

/** Course books (Pr5) and the chosen book's keypoints (Pr10) against the stand-in backend. */
public class PracticeBooksTest extends BackendTestCase {
    /**
     * Maths course intent shared by every launch that needs course 2.
     */
    private static final Intent MATHS = new Intent().putExtra("course_id", 2);
    private Accounts.Account me;

    @Before
    public void seed() throws Exception {
        // A fresh backend starts with an empty choice map, which the refused-choice test relies on
        // when it asserts size 0.
        freshBackend();
        me = logIn("13900000002", "secret2", "小红");
        // Phase 1 gives keys with the middle part 1, as in me.id + "/1/2".
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(1));
    }

    private <T extends Activity> ActivityController<T> open(Class<T> screen) throws InterruptedException {
        // The screen is made visible so the list lays out its children; getChildCount stays 0
        // without layout.
        ActivityController<T> c = launch(screen, MATHS).visible();
        final ListView list = (ListView) c.get().findViewById(R.id.course_book_list);
        // Two rows are expected for maths; 20 is the wait limit passed to await.
        await(20, () -> list.getChildCount() == 2);
        return c;
    }

    /** Pr5: a tap on a junior book's cover stores that book; next time it shows chosen, covers loaded. */
    @Test
    public void juniorBookChosenByItsCoverIsStoredAndShownAgain() throws Exception {
        ActivityController<ChuZhongCourseBookSettingActivity> c = open(ChuZhongCourseBookSettingActivity.class);
        CourseBookView row = (CourseBookView) c.get().listView.getChildAt(1);
        assertEquals("北师大版", row.titleView.getText().toString());
        assertEquals("(七至九年级)", row.subtitleView.getText().toString());
        assertEquals(2, row.bookGrid.getAdapter().getCount());
        // The first cover in the second row is book 2; a successful save finishes the screen,
        // which the next wait relies on.
        row.bookGrid.performItemClick(null, 0, 0);
        await(20, c.get()::isFinishing);
        assertEquals(Integer.valueOf(2), backend.courseBooks.chosen.get(me.id + "/1/2"));
        // The old screen is torn down and a new one opened, so "已选择" must come from the stored
        // choice and not from memory.
        c.pause().stop().destroy();
        c = open(ChuZhongCourseBookSettingActivity.class);
        final CourseBookView shown = (CourseBookView) c.get().listView.getChildAt(1);
        assertEquals("已选择", ((TextView) shown.findViewById(R.id.status_text)).getText().toString());
        assertEquals("选择", ((TextView) c.get().listView.getChildAt(0).findViewById(R.id.status_text)).getText().toString());
        // Covers load asynchronously, so the test waits for the second cover's drawable.
        await(20, () -> ((ImageView) shown.bookGrid.getChildAt(1).findViewById(R.id.icon)).getDrawable() != null);

        // a cover rebound to a cached book while the first book's cover still loads keeps the cached one
        backend.images.put("late", backend.images.values().iterator().next());
        Bitmap cached = Bitmap.createBitmap(2, 2, Bitmap.Config.ARGB_8888);
        // The cached bitmap is stored under the same URL the adapter builds for "cached", so
        // binding that item is served from cache.
        ImageCache.getInstance().put(ImageUrlHelper.buildUrl("cached", "1.0.0"), cached);
        BookGridAdapter books = new BookGridAdapter(shown, c.get(), JsonMapper.fromJson(
                "[{name:'a',imageId:'late'},{name:'b',imageId:'cached'}]", new TypeToken<List<Map<String, String>>>() {}));
        // Binding position 0 starts a background load of "late" into this view.
        View cover = books.getView(0, null, shown.bookGrid);
        // Rebinding the same view to position 1 puts the cached bitmap in at once while the "late"
        // load is still pending.
        books.getView(1, cover, shown.bookGrid);
        ((ViewGroup) c.get().findViewById(android.R.id.content)).addView(cover);
        // Shutting down and awaiting the executor lets the pending load finish; idling the looper
        // then runs whatever it posted.
        books.executor.shutdown();
        books.executor.awaitTermination(20, TimeUnit.SECONDS);
        shadowOf(Looper.getMainLooper()).idle();
        // The same bitmap object must remain, so a finished load for an earlier binding does not
        // overwrite the view's current image.
        assertSame(cached, ((BitmapDrawable) ((ImageView) cover.findViewById(R.id.icon)).getDrawable()).getBitmap());
    }

    /** Pr5: senior books are checkable rows; the stored one comes checked and a tap on another replaces it. */
    @Test
    public void seniorBookChoiceReplacesTheStoredOne() throws Exception {
        // Pre-storing book 4 makes row 1 come up checked; tapping row 0 then stores 3 in its
        // place.
        backend.courseBooks.chosen.put(me.id + "/2/2", 4);
        ActivityController<GaoZhongCourseBookSettingActivity> c = open(GaoZhongCourseBookSettingActivity.class);
        ListView list = c.get().listView;
        assertEquals("苏教版", ((CheckableItemView2) list.getChildAt(1)).titleView.getText().toString());
        assertEquals(true, ((Checkable) list.getChildAt(1)).isChecked());
        assertEquals(false, ((Checkable) list.getChildAt(0)).isChecked());
        list.performItemClick(list.getChildAt(0), 0, 0);
        await(20, c.get()::isFinishing);
        assertEquals(Integer.valueOf(3), backend.courseBooks.chosen.get(me.id + "/2/2"));
    }

    /** A book gone from the course is refused: the screen stays with a toast; the server needs a session and a choice. */
    @Test
    public void refusedChoicesAreNotStored() throws Exception {
        ActivityController<GaoZhongCourseBookSettingActivity> c = open(GaoZhongCourseBookSettingActivity.class);
        // The book is removed after the list has loaded, so the screen still offers it but the
        // save for row 0 is refused.
        backend.courseBooks.books.get("2/2").remove(0);
        c.get().listView.performItemClick(c.get().listView.getChildAt(0), 0, 0);
        await(20, () -> "教材保存失败，请稍后再试".equals(ShadowToast.getTextOfLatestToast()));
        // On a refused save the screen stays open instead of finishing.
        assertEquals(false, c.get().isFinishing());
        c.pause().stop().destroy();
        assertEquals(0, backend.courseBooks.chosen.size());
        // With a session cookie but no stored choice the server answers 404; without a session it
        // answers 401.
        assertEquals(404, status("/course-books/1/2/chosen", "sid=sid-" + me.id));
        assertEquals(401, status("/course-books/1/2", null));
    }

    /** Pr5: while no book is chosen the tree's header offers the choice (senior books to a user with no phase); the book chosen there shows on return. */
    @Test
    public void withNoBookChosenTheHeaderOffersTheChoice() throws Exception {
        // With phase 0 the header's change button leads to the senior book screen.
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(0));
        ActivityController<KeypointTreeActivity> host = launch(KeypointTreeActivity.class, MATHS);
        PracticeCourseSyncSettingView view = host.get().findViewById(R.id.keypoint_tree_course_sync);
        await(20, () -> view.getVisibility() == View.VISIBLE);
        assertEquals("数学 · 未选择教材", view.bookHeaderView.titleView.getText().toString());
        view.bookHeaderView.changeButton.performClick();
        // The intent started by the button is launched here, since Robolectric does not start it.
        ActivityController<GaoZhongCourseBookSettingActivity> c = launch(GaoZhongCourseBookSettingActivity.class, nextStarted()).visible();
        await(20, () -> c.get().listView.getChildCount() == 2);
        // Row 1 is 苏教版, which the header must show after returning.
        c.get().listView.performItemClick(c.get().listView.getChildAt(1), 1, 1);
        await(20, c.get()::isFinishing);
        // Pausing and resuming the tree screen makes the header reload the stored choice.
        host.pause().resume();
        await(20, () -> view.bookHeaderView.titleView.getText().toString().equals("数学 · 苏教版"));
    }

    /** Pr10: the chosen book heads its keypoints, which slide away on a tap; "change" opens the junior setting. */
    @Test
    public void chosenBookKeypointsAndChange() throws Exception {
        // Pre-storing book 1 for phase 1 and maths makes the header name 人教版 and list that book's
        // keypoints.
        backend.courseBooks.chosen.put(me.id + "/1/2", 1);
        ActivityController<KeypointTreeActivity> host = launch(KeypointTreeActivity.class,
                new Intent().putExtra(KeypointTreeActivity.EXTRA_COURSE_ID, 2));
        PracticeCourseSyncSettingView view = host.get().findViewById(R.id.keypoint_tree_course_sync);
        await(20, () -> view.getVisibility() == View.VISIBLE);
        assertEquals(View.VISIBLE, host.get().findViewById(R.id.keypoint_tree_syllabus_tip).getVisibility());
        assertEquals("数学 · 人教版", view.bookHeaderView.titleView.getText().toString());
        ListView list = view.keypointList;
        assertEquals(2, list.getAdapter().getCount());
        View first = list.getAdapter().getView(0, null, list);
        assertEquals("有理数", ((TextView) first.findViewById(R.id.name)).getText().toString());
        // Tapping a keypoint hides the list.
        list.performItemClick(first, 0, 0);
        assertEquals(View.GONE, list.getVisibility());
        view.bookHeaderView.changeButton.performClick();
        Intent opened = shadowOf(host.get()).getNextStartedActivity();
        assertNotNull(opened);
        assertEquals(ChuZhongCourseBookSettingActivity.class.getName(), opened.getComponent().getClassName());
        // The change button passes on the same course id the tree was opened with.
        assertEquals(2, opened.getIntExtra("course_id", 0));
    }
}
