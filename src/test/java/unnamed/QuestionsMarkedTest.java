/*
 * Seeds marked items (wrong, collected, material with flagged sub-questions, and a note) for one
 * user into the server's marked-question store. It then walks the subject list, a subject's item
 * list, the filter dialog and the detail pager. A second path collects a question through the API,
 * opens its solution screen and saves a note, checking the server's marked counts. call sends raw
 * HTTP with the user's session cookie so server answers can be checked directly.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.markedquestion.MarkedQuestionActivity;
import com.vallenix.android.s.markedquestion.MarkedQuestionListActivity;
import com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity;
import com.vallenix.android.s.markedquestion.activity.MarkedSolutionActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

/** Questions Q8: a subject's marked questions, their filter and their detail pages. */
public class QuestionsMarkedTest extends BackendTestCase {
    private int me;

    @Before
    public void seed() throws Exception {
        // A fresh backend first, so the store holds only what is seeded here; subject 2's count of
        // 4 and the filter count of 2 depend on it.
        freshBackend();
        me = PracticeDailyTest.logIn().id;
        // Subject 2 gets four items with increasing updatedTime (question 1 wrong, question 2
        // collected with video, a material with one wrong and one collected sub-question, and a
        // note on question 1); subject 3 gets one.
        add(me, 2, "question", 1000, "wrong", true, "question", question(1, "1+1=?", "等于2"));
        add(me, 2, "question", 2000, "collected", true, "video", true, "question", question(2, "2+2=?", "等于4"));
        add(me, 2, "material", 3000, "questionFlags", Arrays.asList(flag(31, "wrong"), flag(32, "collected")),
                "question", question(31, "读材料", "略"));
        add(me, 2, "note", 4000, "noteQuestionId", 1, "note", map("content", "记得进位",
                "accessories", Arrays.asList(map("type", "image", "imageId", "img9"))));
        add(me, 3, "question", 5000, "wrong", true, "question", question(5, "英语题", "略"));
    }

    private static Map<String, Object> question(int id, String content, String solution) {
        return map("id", id, "content", content, "solution", solution);
    }

    private static Map<String, Object> flag(int questionId, String mark) {
        return map("questionId", questionId, mark, true);
    }

    /**
     * kv is passed to map as alternating keys and values; type and updatedTime are put afterwards,
     * so they always win.
     */
    private void add(int userId, int subjectId, String type, long time, Object... kv) {
        Map<String, Object> item = map(kv);
        item.put("type", type);
        item.put("updatedTime", time);
        backend.markedQuestions.add(userId, subjectId, item);
    }

    private static String meta(ListView list, int i) {
        // getView with a null convertView inflates a fresh row, so the text read is the adapter's
        // current binding for that position.
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.mq_item_meta)).getText().toString();
    }

    /** Q8: a subject's count leads to its list; filtering by wrong narrows it; a row opens its question and solution. */
    @Test
    public void markedListFiltersAndOpensDetail() throws Exception {
        MarkedQuestionSubjectListActivity subjects = Robolectric.buildActivity(MarkedQuestionSubjectListActivity.class).setup().get();
        final ListView subjectList = (ListView) subjects.findViewById(R.id.mq_subject_list);
        await(20, () -> subjectList.getAdapter().getCount() == 4);
        // Row 1 shows subject 2's count of 4, and clicking it starts that subject's list.
        assertEquals("4", ((TextView) subjectList.getAdapter().getView(1, null, subjectList).findViewById(R.id.count)).getText().toString());
        subjectList.performItemClick(null, 1, 1);
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        subjects.finish();

        MarkedQuestionListActivity screen = Robolectric.buildActivity(MarkedQuestionListActivity.class, opened).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.mq_list);
        // Rows come newest updatedTime first: the note at 4000, the material at 3000, question 2
        // at 2000 and question 1 at 1000, which is what the meta checks below follow.
        await(20, () -> list.getAdapter().getCount() == 4);
        assertEquals("笔记", meta(list, 0));
        View note = list.getAdapter().getView(0, null, list);
        // The note's single image accessory gives exactly one thumbnail.
        assertEquals(1, ((android.view.ViewGroup) note.findViewById(R.id.thumbnail_strip)).getChildCount());
        assertEquals("共2小题  错题  收藏", meta(list, 1));
        assertEquals("收藏  video", meta(list, 2));
        assertEquals("错题", meta(list, 3));

        screen.findViewById(R.id.mq_filter_button).performClick();
        FilterDialog dialog = (FilterDialog) screen.getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getName());
        ListView choices = (ListView) dialog.getDialog().findViewById(R.id.choice_list);
        TextView wrongRow = (TextView) choices.getAdapter().getView(1, null, choices).findViewById(R.id.text_view);
        // Choice row 1 is the wrong filter, counting 2: the material (sub-question 31) and
        // question 1.
        assertEquals("错题（2）", wrongRow.getText().toString());
        choices.performItemClick(null, 1, 1);
        await(20, () -> list.getAdapter().getCount() == 2);
        // After filtering, the older of the two wrong items, question 1, is row 1.
        assertEquals("错题", meta(list, 1));

        // Opening row 1 starts the detail at index 1 with one pager page per filtered item, so
        // page 1 is question 1 and its footer marks it as the last.
        list.performItemClick(null, 1, 1);
        MarkedQuestionActivity detail = Robolectric.buildActivity(MarkedQuestionActivity.class,
                shadowOf(screen).getNextStartedActivity()).setup().get();
        screen.finish();
        final android.view.ViewGroup pager = (android.view.ViewGroup) detail.findViewById(R.id.mq_pager);
        await(20, () -> detail.getCurrentIndex() == 1 && pager.getChildCount() == 2);
        View page = pager.getChildAt(1);
        assertEquals("1+1=?", ((TextView) page.findViewById(R.id.question_content)).getText().toString());
        assertEquals("解析：等于2", ((TextView) page.findViewById(R.id.marked_panel_solution)).getText().toString());
        assertEquals("第2题，已是最后一题", ((TextView) page.findViewById(R.id.marked_panel_footer)).getText().toString());
        detail.finish();
    }

    /** The server refuses an unknown filter. */
    @Test
    public void unknownFilterIsRefused() throws Exception {
        // The server answers 400 for a filter value it does not know.
        assertEquals(400, call("/marked/subjects/2/items?filter=OLD", null));
    }

    /** The user's request to the server (a POST when it has a body); its status. */
    private static int call(String path, String body) throws Exception {
        // The session cookie makes the request run as the logged-in user. getResponseCode sends
        // the request and returns the status even for error codes such as 400, instead of
        // throwing.
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL("http://" + backend.getHost() + path).openConnection();
        conn.setRequestProperty("Cookie", "sid=" + AccountManager.getSessionId());
        if (body != null) {
            // setDoOutput makes the connection send a POST carrying the UTF-8 body.
            conn.setDoOutput(true);
            conn.getOutputStream().write(body.getBytes("UTF-8"));
        }
        return conn.getResponseCode();
    }

    private static String text(android.app.Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Q5 to Q8, Q7: a collected question is listed; its solution opens with the note box; a note and an uncollect reach the list. */
    @Test
    public void collectedQuestionIsListedAndItsSolutionTakesANote() throws Exception {
        int q = (Integer) backend.exerciseQuestions.addQuestion(4, null, "3+4=?", new String[] {"6", "7"}, 1).get("id");
        // Collecting through the API makes the question the subject's only marked item, shown with
        // the collected meta.
        assertEquals(200, call("/courses/4/collects", "{\"questionIds\":[" + q + "]}"));
        MarkedQuestionListActivity screen = launch(MarkedQuestionListActivity.class,
                new Intent().putExtra(MarkedQuestionListActivity.EXTRA_SUBJECT_ID, 4)).get();
        final ListView list = (ListView) screen.findViewById(R.id.mq_list);
        await(20, () -> list.getAdapter().getCount() == 1);
        assertEquals("收藏", meta(list, 0));
        list.performItemClick(null, 0, 0);
        MarkedQuestionActivity detail = launch(MarkedQuestionActivity.class, shadowOf(screen).getNextStartedActivity()).get();
        final android.view.ViewGroup pager = (android.view.ViewGroup) detail.findViewById(R.id.mq_pager);
        await(20, () -> pager.getChildCount() == 1);
        pager.getChildAt(0).findViewById(R.id.marked_panel_solution).performClick();
        MarkedSolutionActivity solution = launch(MarkedSolutionActivity.class, shadowOf(detail).getNextStartedActivity()).get();
        await(() -> solution.findViewById(R.id.note_bar).getVisibility() == View.VISIBLE);
        assertEquals("收藏", text(solution, R.id.tv_question_title));
        // The solution screen shows the question with its options lettered A and B on separate
        // lines.
        assertEquals("3+4=?\nA. 6\nB. 7", text(solution, R.id.thumbnail_ubb_text));
        ((EditText) solution.findViewById(R.id.note_input)).setText("三加四");
        solution.findViewById(R.id.note_save).performClick();
        // Saving the note raises subject 4's marked count to 2. Uncollecting then lowers it to 1
        // before the response, so the count can be checked without waiting.
        await(() -> backend.practiceCourses.markedCounts.get(me).get(4) == 2);
        assertEquals(200, call("/courses/4/uncollects", "{\"questionIds\":[" + q + "]}"));
        assertEquals(1, (int) backend.practiceCourses.markedCounts.get(me).get(4));
    }
}
