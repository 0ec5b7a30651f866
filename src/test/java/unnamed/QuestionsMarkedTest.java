package unnamed;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static unnamed.PracticeDailyTest.map;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.s.R;
import com.vallenix.android.s.markedquestion.MarkedQuestionActivity;
import com.vallenix.android.s.markedquestion.MarkedQuestionListActivity;
import com.vallenix.android.s.markedquestion.MarkedQuestionSubjectListActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Arrays;
import java.util.Map;

/** Questions Q8: a subject's marked questions, their filter and their detail pages. */
public class QuestionsMarkedTest extends BackendTestCase {

    @Before
    public void seed() throws Exception {
        freshBackend();
        int me = PracticeDailyTest.logIn().id;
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

    private void add(int userId, int subjectId, String type, long time, Object... kv) {
        Map<String, Object> item = map(kv);
        item.put("type", type);
        item.put("updatedTime", time);
        backend.markedQuestions.add(userId, subjectId, item);
    }

    private static String meta(ListView list, int i) {
        return ((TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.mq_item_meta)).getText().toString();
    }

    /** Q8: a subject's count leads to its list; filtering by wrong narrows it; a row opens its question and solution. */
    @Test
    public void markedListFiltersAndOpensDetail() throws Exception {
        MarkedQuestionSubjectListActivity subjects = Robolectric.buildActivity(MarkedQuestionSubjectListActivity.class).setup().get();
        final ListView subjectList = (ListView) subjects.findViewById(R.id.mq_subject_list);
        await(20, () -> subjectList.getAdapter().getCount() == 5);
        assertEquals("4", ((TextView) subjectList.getAdapter().getView(1, null, subjectList).findViewById(R.id.count)).getText().toString());
        subjectList.performItemClick(null, 1, 1);
        Intent opened = shadowOf(subjects).getNextStartedActivity();
        subjects.finish();

        MarkedQuestionListActivity screen = Robolectric.buildActivity(MarkedQuestionListActivity.class, opened).setup().get();
        final ListView list = (ListView) screen.findViewById(R.id.mq_list);
        await(20, () -> list.getAdapter().getCount() == 4);
        assertEquals("笔记", meta(list, 0));
        View note = list.getAdapter().getView(0, null, list);
        assertEquals(1, ((android.view.ViewGroup) note.findViewById(R.id.thumbnail_strip)).getChildCount());
        assertEquals("共2小题  错题  收藏", meta(list, 1));
        assertEquals("收藏  video", meta(list, 2));
        assertEquals("错题", meta(list, 3));

        screen.findViewById(R.id.mq_filter_button).performClick();
        FilterDialog dialog = (FilterDialog) screen.getSupportFragmentManager().findFragmentByTag(FilterDialog.class.getName());
        ListView choices = (ListView) dialog.getDialog().findViewById(R.id.choice_list);
        TextView wrongRow = (TextView) choices.getAdapter().getView(1, null, choices).findViewById(R.id.text_view);
        assertEquals("错题（2）", wrongRow.getText().toString());
        choices.performItemClick(null, 1, 1);
        await(20, () -> list.getAdapter().getCount() == 2);
        assertEquals("错题", meta(list, 1));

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
        java.net.HttpURLConnection conn = (java.net.HttpURLConnection) new java.net.URL(
                "http://" + backend.getHost() + "/marked/subjects/2/items?filter=OLD").openConnection();
        conn.setRequestProperty("Cookie", "sid=" + AccountManager.getSessionId());
        assertEquals(400, conn.getResponseCode());
    }
}
