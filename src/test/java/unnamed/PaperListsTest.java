/*
 * Robolectric tests for the paper screens: province lists, the empty-term tip, search, and the
 * paper home with its latest list and groups. Each test seeds papers and exercises into
 * backend.papers and backend.aboutAndHistory, builds an activity, and uses await until the
 * asynchronous loads fill the adapters. It then checks rows, view text and the next started
 * intent. The helpers rows, info and exerciseOpened turn those into short strings, so one
 * assertion can compare a whole list. Refresh is driven two ways: by a pause and resume of the
 * controller, and by the "update.exercise" local broadcast.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.paper.BrowsePaperActivity;
import com.vallenix.android.s.activity.paper.PaperHomeActivity;
import com.vallenix.android.s.activity.paper.PaperLatestListActivity;
import com.vallenix.android.s.data.UserInfo;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** Jobs Pa1-Pa4: papers by province A-Z, latest papers, paper groups and the paper search. */
public class PaperListsTest extends BackendTestCase {
    /**
     * Account logged in before each test; its id ties seeded exercises and the user info to this
     * user.
     */
    private Accounts.Account user;

    @Before
    public void logIn() {
        // Emptying the paper store keeps exact expectations such as the 11 province rows free of
        // papers left by other tests.
        backend.papers.papers.clear();
        user = logIn("小明");
        // The quiz province here is the one the first test expects as its own section, right after
        // the latest section and before the lettered ones.
        AccountManager.setUserInfo(JsonMapper.fromJson("{\"userId\":" + user.id + ",\"phaseId\":2,\"phaseInfos\":{\"2\":"
                + "{\"quiz\":{\"id\":11,\"name\":\"北京卷\",\"provinceId\":11,\"provinceName\":\"北京\"}}}}", UserInfo.class));
    }

    /** The exercise screen the activity opened last: "create paper <paperId>" or "resume <exerciseId>". */
    static String exerciseOpened(Activity activity) {
        // getNextStartedActivity takes the intent off the shadow's queue, so each call uses up one
        // start; a second call after a single click would find nothing and fail on getComponent.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(ExerciseLauncher.EXERCISE_ACTIVITY, intent.getComponent().getClassName());
        // An open exercise is passed by id and resumed; otherwise the intent carries a JSON create
        // form, for example "create paper 7".
        if (intent.hasExtra("exercise_id")) {
            return "resume " + intent.getIntExtra("exercise_id", 0);
        }
        JsonObject form = JsonMapper.fromJson(intent.getStringExtra("create_form"), JsonObject.class);
        return "create " + form.get("type").getAsString() + " " + form.get("paperId").getAsInt();
    }

    /**
     * Fixes the grade argument at 12, matching the grade_id extra the tests pass to
     * BrowsePaperActivity.
     */
    private Map<String, Object> paper(String name, int courseId, String category, String date, String... provinces) {
        return backend.papers.addPaper(name, courseId, 12, category, date, provinces);
    }

    /**
     * Headers get brackets so the joined string separates section rows from paper rows, e.g. "[A],
     * [安徽], 2023年安徽高考数学".
     */
    private static List<String> rows(PaperListFragment page) {
        List<String> rows = new ArrayList<String>();
        for (int i = 0; i < page.adapter.getCount(); i++) {
            ItemWrapper item = (ItemWrapper) page.adapter.getItem(i);
            rows.add(item.isHeader ? "[" + item.title + "]" : item.title);
        }
        return rows;
    }

    /**
     * Passing a null convertView builds a fresh row each time, so the text reflects the adapter's
     * current data rather than a recycled view.
     */
    private static String info(PaperListFragment page, int position) {
        return ((PaperItemView) page.adapter.getView(position, null, page.listView)).infoView.getText().toString();
    }

    @Test
    public void papersByProvinceOpenNewOrResumeAndRefreshOnReturn() throws Exception {
        // This paper appears twice in the expected rows: under the latest section and under its
        // own province. Its recent date and the recommended flag set next are what set it apart
        // from the other seeded papers.
        Map<String, Object> beijing = paper("2024年北京高考数学", 2, "真题", LocalDate.now().minusDays(3).toString(), "北京/自主命题");
        beijing.put("recommended", true);
        Map<String, Object> anhui = paper("2023年安徽高考数学", 2, "真题", "2023-06-08", "安徽/全国卷");
        Map<String, Object> done = paper("2022年安徽高考数学", 2, "真题", "2022-06-08", "安徽/全国卷");
        Map<String, Object> fujian = paper("2023年福建高考数学", 2, "真题", "2023-06-07", "福建");
        // A different category from the others; it lands on the second page, whose rows are
        // checked further down.
        paper("2023年北京模拟卷", 2, "模拟题", "2023-04-01", "北京");
        // An unsubmitted exercise on the Fujian paper and a submitted one on the 2022 paper give
        // the two info texts asserted for rows 10 and 7.
        Object open = backend.aboutAndHistory.addExercise(user.id, map("paperId", fujian.get("id"), "submitted", false)).get("id");
        backend.aboutAndHistory.addExercise(user.id, map("paperId", done.get("id"), "submitted", true));

        ActivityController<BrowsePaperActivity> controller = Robolectric.buildActivity(BrowsePaperActivity.class,
                new Intent().putExtra("group_type", 1).putExtra("course_id", 2).putExtra("grade_id", 12)).setup();
        final BrowsePaperActivity host = controller.get();
        // Eleven rows = four headers for latest, 北京, A and 安徽, plus F and 福建, plus the five paper
        // rows counted in the expected list.
        await(() -> host.papersFragment != null && host.papersFragment.pages.size() == 2
                && host.papersFragment.pages.get(0).adapter.getCount() == 11);
        PaperListFragment page = host.papersFragment.pages.get(0);
        // Row text arrives before the per-user practice info, so the test waits until row 10's
        // info holds more than a bare placeholder.
        await(() -> info(page, 10).length() > 5);
        assertEquals("[[最新], 2024年北京高考数学, [北京], 2024年北京高考数学, [A], [安徽], 2023年安徽高考数学, 2022年安徽高考数学,"
                + " [F], [福建], 2023年福建高考数学]", rows(page).toString());
        PaperHeaderView header = (PaperHeaderView) page.adapter.getView(2, null, page.listView);
        assertEquals("北京", header.titleView.getText().toString());
        assertEquals("考试类型：自主命题", header.subtitleView.getText().toString());
        assertEquals("最新试卷", ((PaperHeaderView) page.adapter.getView(0, null, page.listView)).titleView.getText().toString());
        assertEquals("难度0.0，有未做完的练习", info(page, 10));
        assertEquals("难度0.0，已练1次", info(page, 7));
        // Section indexer keys are the first character of each top-level header: 最 for latest, 北
        // for the user's province, then the letters.
        assertEquals("[最, 北, A, F]", java.util.Arrays.toString(page.listView.getIndexer().getSections()));
        assertEquals("[[B], [北京], 2023年北京模拟卷]", rows(host.papersFragment.pages.get(1)).toString());

        // Row 10 is the Fujian paper, which has an open exercise, so the tap resumes it instead of
        // creating one.
        page.listView.performItemClick(null, 10, 10);
        assertEquals("resume " + open, exerciseOpened(host));
        // Row 6 is the 2023 Anhui paper, which has no exercise yet, so a new one is created.
        page.listView.performItemClick(null, 6, 6);
        assertEquals("create paper " + anhui.get("id"), exerciseOpened(host));

        // The exercise is added behind the screen's back; only the pause and resume that follow
        // make the host reload its user metas.
        Map<String, Object> resumed = backend.aboutAndHistory.addExercise(user.id, map("paperId", anhui.get("id"), "submitted", false));
        controller.pause().resume();
        await(() -> info(page, 6).endsWith("，有未做完的练习"));
        assertEquals(resumed.get("id"), host.getPaperUserMetas().get(anhui.get("id")).getLastExerciseId());
        resumed.put("submitted", true); // handed in from its row
        // The broadcast alone must trigger the reload here, since no lifecycle change happens
        // between the submit and the wait.
        LocalBroadcastHelper.sendBroadcast("update.exercise");
        await(() -> info(page, 6).endsWith("，已练1次"));
    }

    @Test
    public void aGradeTermWithoutPapersShowsTheEmptyTip() throws Exception {
        // Only the first grade term gets a paper, so the first page has rows and the second page
        // stays empty.
        backend.papers.addPaper("八年级上期中数学", 2, 8, "八年级上", "2023-11-01", "北京");
        final BrowsePaperActivity host = Robolectric.buildActivity(BrowsePaperActivity.class,
                new Intent().putExtra("group_type", 2).putExtra("course_id", 2).putExtra("grade_id", 8)).setup().get();
        await(() -> host.papersFragment != null && host.papersFragment.pages.size() == 2
                && host.papersFragment.pages.get(0).adapter.getCount() > 0);
        PaperListFragment second = host.papersFragment.pages.get(1);
        assertEquals(View.VISIBLE, second.getView().findViewById(R.id.paper_empty_tip).getVisibility());
        assertEquals("八年级下还没有数学试卷", ((com.vallenix.android.uni.ui.EmptyTipView) second.getView()
                .findViewById(R.id.paper_empty_tip)).subtitleView.getText().toString());
    }

    @Test
    public void searchRanksHighlightsOpensAndSaysWhenNothingMatches() throws Exception {
        Map<String, Object> beijing = paper("2024年北京高考数学", 2, "真题", "2024-06-08", "北京");
        paper("2023年安徽高考数学", 2, "真题", "2023-06-08", "安徽");
        final BrowsePaperActivity host = Robolectric.buildActivity(BrowsePaperActivity.class,
                new Intent().putExtra("group_type", 1).putExtra("course_id", 2).putExtra("grade_id", 12)).setup().get();
        // Search is opened only after its paper list has loaded, so typing filters real data.
        await(() -> host.searchFragment != null && host.searchFragment.papers != null);
        host.findViewById(R.id.browse_paper_search).performClick();
        // Idling the main looper commits the fragment transaction started by the click before
        // visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        SearchFragment search = host.searchFragment;
        assertTrue(search.isVisible());
        TextView hint = (TextView) search.getView().findViewById(R.id.grade_hint);
        assertEquals("输入名称搜索试卷", hint.getText().toString());

        // Both seeded papers come back; the one that matches both terms comes first.
        search.searchInput.setText("北京 2024");
        android.widget.ListView results = (android.widget.ListView) search.getView().findViewById(R.id.result_list);
        assertEquals(2, results.getCount());
        PaperItemView first = (PaperItemView) results.getAdapter().getView(0, null, results);
        assertEquals("2024年北京高考数学", first.nameView.getText().toString());
        // Six spans over the first ten characters is 4 for the digits of 2024 plus 2 for the
        // province name.
        assertEquals(6, ((Spanned) first.nameView.getText()).getSpans(0, 10, ForegroundColorSpan.class).length);
        results.performItemClick(null, 0, 0);
        assertEquals("create paper " + beijing.get("id"), exerciseOpened(host));

        search.searchInput.setText("物理竞赛");
        TextView none = (TextView) search.getView().findViewById(R.id.no_result);
        assertEquals(View.VISIBLE, none.getVisibility());
        assertEquals("没有找到 “物理竞赛” 相关的数学试卷", none.getText().toString());
        assertEquals(0, results.getCount());

        // Cancel hides the fragment and clears the query, checked after the looper runs the hide.
        search.getView().findViewById(R.id.cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(search.isHidden());
        assertEquals("", search.searchInput.getText().toString());
    }

    @Test
    public void homeShowsLatestPapersAndGroupsThatOpenThePaperScreen() throws Exception {
        // Clearing groups leaves exactly one group, so home content has two children: the latest
        // section and this group.
        backend.papers.groups.clear();
        backend.papers.addGroup("高考", 1, 12);
        paper("2024年北京高考数学", 2, "真题", "2024-06-08", "北京");
        paper("2024年全国英语", 3, "真题", "2024-06-07", "北京");
        // Changing this paper's type does not drop it from the group; its label still shows among
        // the five.
        paper("2024年全国理综", 4, "真题", "2024-06-06", "北京").put("type", 2);
        paper("2023年全国语文", 1, "真题", "2023-06-07", "北京");
        Map<String, Object> physics = paper("2022年全国物理", 4, "真题", "2022-06-07", "北京");
        Object open = backend.aboutAndHistory.addExercise(user.id, map("paperId", physics.get("id"), "submitted", false)).get("id");

        final PaperHomeActivity home = Robolectric.buildActivity(PaperHomeActivity.class).setup().get();
        // The latest section shows three of the five papers; the full five appear only on the
        // latest list screen.
        await(() -> home.latestSection.listView.getChildCount() == 3 && home.content.getChildCount() == 2);
        LatestPaperItemView row = (LatestPaperItemView) home.latestSection.listView.getChildAt(0);
        // The name is split after the year onto two lines.
        assertEquals("2024年\n北京高考数学", row.nameView.getText().toString());
        assertEquals("数学", row.courseView.getText().toString());
        row.performClick();
        // Index 0 is the first paper added, which has the newest date and so heads the latest
        // section.
        assertEquals("create paper " + backend.papers.papers.get(0).get("id"), exerciseOpened(home));

        PaperGroupListView group = (PaperGroupListView) home.content.getChildAt(1);
        assertEquals("高考（共5份试卷）", ((TextView) group.findViewById(R.id.group_title)).getText().toString());
        List<String> labels = new ArrayList<String>();
        // Children 3 and 4 of the group view hold three label cells each; with five labels the
        // sixth cell is hidden and is recorded as "-".
        for (int r = 3; r <= 4; r++) {
            View cells = group.getChildAt(r);
            for (int id : new int[]{R.id.group_label0, R.id.group_label1, R.id.group_label2}) {
                View label = cells.findViewById(id);
                // Visibility is read from the label's parent cell, since the whole cell is what
                // gets hidden or clicked.
                labels.add(((View) label.getParent()).getVisibility() == View.VISIBLE ? ((TextView) label).getText().toString() : "-");
            }
        }
        assertEquals("[数学, 英语, 理综, 语文, 物理, -]", labels.toString());
        ((View) group.getChildAt(3).findViewById(R.id.group_label2).getParent()).performClick();
        Intent browse = shadowOf(home).getNextStartedActivity();
        assertEquals(BrowsePaperActivity.class.getName(), browse.getComponent().getClassName());
        assertEquals("1 4 12", browse.getIntExtra("group_type", 0) + " " + browse.getIntExtra("course_id", 0) + " " + browse.getIntExtra("grade_id", 0));

        home.findViewById(R.id.latest_more).performClick();
        assertEquals(PaperLatestListActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Robolectric does not launch started activities, so the list screen is built directly
        // once its intent has been checked.
        final PaperLatestListActivity all = Robolectric.buildActivity(PaperLatestListActivity.class).setup().get();
        // Position 4 holds the oldest paper, 2022 physics, which has the open exercise seeded
        // earlier, so its tap resumes.
        await(() -> all.adapter.getCount() == 5);
        PaperItemView last = (PaperItemView) all.adapter.getView(4, null, all.listView);
        assertEquals("2022年全国物理", last.nameView.getText().toString());
        assertEquals("难度0.0，有未做完的练习", last.infoView.getText().toString());
        all.listView.performItemClick(null, 4, 4);
        assertEquals("resume " + open, exerciseOpened(all));
    }
}
