/*
 * Robolectric tests for the score estimate screen, the discovery entries that lead to it and to
 * the paper home, and ApetexDownloadTask, which fetches and unpacks formula resources. Setup logs
 * in and points ApetexFiles at folders under the app's cache and files directories. The download
 * task then writes where the assertions look: the archive goes in cacheRoot and the unpacked files
 * in extractRoot. LotteryLayoutConfig.getApetexSize reports the unpacked size, and
 * backend.papers.formulaDownloads counts real fetches. These two let the tests tell a fresh
 * download from a skipped one.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.paper.PaperHomeActivity;
import com.vallenix.android.s.estimate.PaperEstimateActivity;
import com.vallenix.android.uni.UniApplication;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** Jobs Pa5 (score estimates) and Pa6 (the formula resources) against the stand-in backend. */
public class PaperResourcesTest extends BackendTestCase {
    /**
     * Logged-in account whose id owns the estimates seeded below.
     */
    private Accounts.Account user;

    @Before
    public void logIn() {
        user = logIn("小明");
        // Archive location; the tests assert apetex.zip is gone here after both a failed and a
        // successful run.
        ApetexFiles.cacheRoot = new File(UniApplication.getInstance().getCacheDir(), "apetex");
        // Unpacked resources end up here, and the reported size must equal this folder's size.
        ApetexFiles.extractRoot = new File(UniApplication.getInstance().getFilesDir(), "apetex");
    }

    /**
     * One question's marking: full score, whether it counts, and the estimated result as text,
     * where an empty string means no answer.
     */
    private static Map<String, Object> question(double score, boolean counted, String result) {
        Map<String, Object> q = new LinkedHashMap<String, Object>();
        q.put("score", score);
        q.put("counted", counted);
        q.put("estimateResult", result);
        return q;
    }

    /**
     * Renders a grid cell as "number percent% score text", for example "3 50% 2.5分".
     */
    private static String cell(EstimateScoreItemView view) {
        com.vallenix.android.s.ui.report.ProportionCircleView circle =
                (com.vallenix.android.s.ui.report.ProportionCircleView) view.findViewById(com.vallenix.android.s.R.id.proportion_view);
        return circle.getText() + " " + circle.getPercent() + "% "
                + ((TextView) view.findViewById(com.vallenix.android.s.R.id.score_text)).getText();
    }

    @Test
    public void estimatesListScoresAndStartOne() throws Exception {
        int paperId = (Integer) backend.papers.addPaper("2024年北京高考数学", 2, 12, "真题", "2024-06-08", "北京").get("id");
        List<List<Map<String, Object>>> marks = new ArrayList<List<Map<String, Object>>>();
        // The first section's results sum to 5 + 0 + 2.5 = 7.5, the total shown on the first row;
        // numbering restarts at 1 for the second section's two questions.
        marks.add(Arrays.asList(question(5, true, "5"), question(5, true, "0"), question(5, true, "2.5")));
        // An uncounted question shows as 选做题, and a counted one with an empty result shows as 未作答.
        marks.add(Arrays.asList(question(10, false, ""), question(12, true, "")));
        backend.papers.addEstimate(user.id, paperId, "理科", marks);
        Map<String, Object> arts = question(5, true, "");
        // A single unanswered question, so this estimate's row offers to start instead of showing
        // a score.
        backend.papers.addEstimate(user.id, paperId, "文科", Arrays.asList(Arrays.asList(arts)));

        final PaperEstimateActivity screen = Robolectric.buildActivity(PaperEstimateActivity.class).setup().get();
        // One list row per seeded estimate.
        await(() -> screen.adapter.getCount() == 2);
        SectionCellView first = (SectionCellView) screen.adapter.getView(0, null, screen.listView);
        assertEquals("数学（理科） 7.5分", first.cell.getLabelView().getText() + " " + first.cell.getContentView().getText());
        assertEquals("开始估分", ((SectionCellView) screen.adapter.getView(1, null, screen.listView)).cell.getContentView().getText().toString());

        screen.listView.performItemClick(null, 0, 0);
        // The score grid loads after the tap, so the test waits for it to become visible before
        // reading cells.
        await(() -> screen.scoresView.getVisibility() == View.VISIBLE);
        List<String> cells = new ArrayList<String>();
        for (int i = 0; i < screen.scoresView.getAdapter().getCount(); i++) {
            cells.add(cell((EstimateScoreItemView) screen.scoresView.getAdapter().getView(i, null, screen.scoresView)));
        }
        assertEquals("[1 100% 5分, 2 100% 0分, 3 50% 2.5分, 1 0% 选做题, 2 0% 未作答]", cells.toString());

        // Tapping the row with no score starts a new exercise on the same paper.
        screen.listView.performItemClick(null, 1, 1);
        assertEquals("create paper " + paperId, PaperListsTest.exerciseOpened(screen));
        arts.put("estimateResult", "5"); // handed in
        // The broadcast makes the screen refetch; the row then shows the updated 5分 in place of
        // the start prompt.
        LocalBroadcastHelper.sendBroadcast("update.exercise");
        await(() -> "5分".equals(((SectionCellView) screen.adapter.getView(1, null, screen.listView)).cell.getContentView().getText().toString()));
    }

    /** Pa1-Pa6 from the Discovery tab: 估分 opens the estimates, 试卷 the paper home, which fetches the formula resources. */
    @Test
    public void discoveryEntriesOpenEstimatesAndPapersWhichFetchTheFormulas() throws Exception {
        // The download counter is not reset between tests, so it is compared against this starting
        // value.
        int downloads = backend.papers.formulaDownloads.get();
        MainActivity home = launch(MainActivity.class, null).get();
        home.findViewById(R.id.discover_estimate_item).performClick();
        // nextStarted returns the intent the click started; the estimate screen itself is not
        // launched here.
        assertEquals(PaperEstimateActivity.class.getName(), nextStarted().getComponent().getClassName());
        home.findViewById(R.id.discover_paper_item).performClick();
        // Launching the paper home with the intent the click produced is what starts the formula
        // fetch.
        launch(PaperHomeActivity.class, nextStarted());
        // A positive size means the fetch and unpack have finished.
        await(() -> LotteryLayoutConfig.getApetexSize() > 0);
        assertEquals(downloads + 1, backend.papers.formulaDownloads.get());
    }

    @Test
    public void estimatesNeedASession() throws Exception {
        // An unknown session makes the estimates request fail, which shows the toast and leaves
        // the list empty.
        AccountManager.setSessionId("expired");
        final PaperEstimateActivity screen = Robolectric.buildActivity(PaperEstimateActivity.class).setup().get();
        await(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("试卷加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertEquals(0, screen.adapter.getCount());
    }

    @Test
    public void formulaResourcesComeOnceFromTheHostSettingAndAFailedFetchIsCleanedUp() throws Exception {
        // With no files on the server the first run gets 404 and must leave neither an archive nor
        // a recorded size.
        backend.papers.formulaFiles.clear();
        int downloads = backend.papers.formulaDownloads.get();
        new ApetexDownloadTask().run(); // nothing to fetch: 404
        assertEquals(0, LotteryLayoutConfig.getApetexSize());
        assertTrue(new File(ApetexFiles.extractRoot, "symbols.txt").exists()); // the app's own copy is in place
        assertFalse(new File(ApetexFiles.cacheRoot, "apetex.zip").exists());
        // A failed run is not marked up to date, so the next run fetches again.
        assertFalse(new ApetexDownloadTask().isUpToDate());

        // One file is enough for the server to serve an archive that unpacks to fonts/main.txt.
        backend.papers.formulaFiles.put("fonts/main.txt", "\\frac 分数".getBytes("UTF-8"));
        new ApetexDownloadTask().run();
        assertEquals(downloads + 1, backend.papers.formulaDownloads.get());
        assertTrue(new File(ApetexFiles.extractRoot, "fonts/main.txt").exists());
        assertEquals(FileUtils.getFileSize(ApetexFiles.extractRoot), LotteryLayoutConfig.getApetexSize());
        // The archive is removed once unpacked, whether the fetch failed or succeeded.
        assertFalse(new File(ApetexFiles.cacheRoot, "apetex.zip").exists());

        new ApetexDownloadTask().run(); // up to date: no second fetch
        assertEquals(downloads + 1, backend.papers.formulaDownloads.get());
    }
}
