/*
 * Tests the note on a marked question's solution page: adding, editing and clearing it, its
 * images, and a save that fails. Question 501 is put into the backend once for the whole class,
 * and each test logs in and opens the page through open(). open() waits until the note bar shows,
 * which marks the end of loading. noteText reads the note as displayed, or null while the note
 * section is hidden, and serverNote reads the stored note for this user and question 501.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.s.markedquestion.activity.MarkedSolutionActivity;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import backend.Accounts;

/** Job Q7: a marked question's solution page with the user's note, against the stand-in backend. */
public class QuestionsSolutionTest extends BackendTestCase {
    /**
     * Set before every test; serverNote looks up notes under this account's id.
     */
    private Accounts.Account user;
    private ActivityController<MarkedSolutionActivity> controller;

    /**
     * Runs once per class and puts question 501 into the shared backend, which every test relies
     * on.
     */
    @BeforeClass
    public static void seed() {
        backend.markedSolutions.addQuestion(501, "[p]1+1=?[/p]", new String[] {"1", "2"}, 1, "[p]一加一得二[/p]");
    }

    @Before
    public void logIn() {
        user = logIn("小明");
    }

    private MarkedSolutionActivity open() {
        Intent intent = new Intent().putExtra(MarkedSolutionActivity.EXTRA_QUESTION_IDS, new int[] {501});
        controller = launch(MarkedSolutionActivity.class, intent);
        await(() -> find(R.id.note_bar).getVisibility() == View.VISIBLE);
        return controller.get();
    }

    private View find(int id) {
        return controller.get().findViewById(id);
    }

    private String noteText() {
        TextView content = (TextView) find(R.id.section_content);
        // A hidden section means no note is shown, so null stands for "no note" in every
        // assertion.
        return content.getVisibility() == View.VISIBLE ? content.getText().toString() : null;
    }

    private void save(String text) {
        ((EditText) find(R.id.note_input)).setText(text);
        find(R.id.note_save).performClick();
    }

    private Map<String, Object> serverNote() {
        // Falls back to an empty map when the user has no notes at all, so the lookup returns null
        // instead of failing.
        return backend.markedSolutions.notes.getOrDefault(user.id, new LinkedHashMap<>()).get(501);
    }

    @Test
    public void noteAddedIsShownAgainAndEditingUpdatesIt() {
        // Both marks are set, so the title lists both of them.
        backend.markedSolutions.mark(user.id, 501, true, true);
        open();
        assertEquals("错题 · 收藏", ((TextView) find(R.id.tv_question_title)).getText().toString());
        // The correct option has index 1, which is shown as the letter B.
        assertEquals("正确答案 B", ((TextView) find(R.id.question_meta)).getText().toString());
        assertEquals("1+1=?\nA. 1\nB. 2", ((TextView) find(R.id.thumbnail_ubb_text)).getText().toString());
        assertEquals(null, noteText());
        save("记住进位");
        await(() -> "记住进位".equals(noteText()));
        assertEquals("记住进位", serverNote().get("content"));
        assertEquals("笔记已保存", ShadowToast.getTextOfLatestToast());
        save("一加一等于二");
        await(() -> "一加一等于二".equals(noteText()));
        // The activity is destroyed and opened again, so the note shown next must come from the
        // server, not from the old screen.
        controller.pause().stop().destroy();
        open();
        assertEquals("一加一等于二", noteText());
        assertEquals("一加一等于二", ((EditText) find(R.id.note_input)).getText().toString());
        // Saving empty text with no images removes the note from the server and hides its section.
        save("");
        await(() -> serverNote() == null && noteText() == null);
    }

    /** A note's images show under its text and stay when the text goes; an image gone from the server fails the save. */
    @Test
    public void imagesStayWithTheNoteAndAGoneImageFailsTheSave() {
        // One byte is enough here, since only the image being present matters.
        backend.images.put("img-7", new byte[] {1});
        Map<String, Object> image = new LinkedHashMap<>();
        image.put("type", "image");
        image.put("imageId", "img-7");
        Map<String, Object> note = new LinkedHashMap<>();
        note.put("questionId", 501);
        note.put("userId", user.id);
        note.put("content", "看图");
        note.put("accessories", Arrays.asList(image));
        backend.markedSolutions.notes.put(user.id, new java.util.concurrent.ConcurrentHashMap<>());
        backend.markedSolutions.notes.get(user.id).put(501, note);
        open();
        assertEquals("看图", noteText());
        assertEquals(1, ((ViewGroup) find(R.id.note_images)).getChildCount());
        // Tapping the thumbnail adds the whole question as the last child of the content view; the
        // loop follows first children down to its text.
        find(R.id.thumbnail_container).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup content = (ViewGroup) find(android.R.id.content);
        View whole = content.getChildAt(content.getChildCount() - 1);
        while (!(whole instanceof TextView)) {
            whole = ((ViewGroup) whole).getChildAt(0);
        }
        assertEquals("1+1=?\nA. 1\nB. 2", ((TextView) whole).getText().toString());
        whole.performClick();
        // Clearing the text keeps the note because it still has an image, so the image row still
        // has one child afterwards.
        save("");
        await(() -> noteText() == null && !"看图".equals(serverNote().get("content")));
        assertEquals(1, ((ViewGroup) find(R.id.note_images)).getChildCount());
        // With the image gone from the backend, the next save fails, and the text typed for that
        // save is not shown.
        backend.images.remove("img-7");
        save("再看图");
        await(() -> "笔记保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, noteText());
    }
}
