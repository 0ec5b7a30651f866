/*
 * Drives the exercise history screen under Robolectric against a seeded backend and checks paging,
 * row text and taps, the subject filter, the guest empty state and load failures. Each test logs
 * in a fresh account, seeds exercises through addExercises, builds the activity and then polls
 * with await until the asynchronous list load settles before asserting. The trial-mode flag on the
 * ResourceHelper singleton outlives a single test, so it is reset both before and after each one.
 * The exercises helper counts only non-header adapter rows, because section headers sit among the
 * listed exercises.
 */
package com.vallenix.android.s.activity.misc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.bar.BackAndTextBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.exercise.ExerciseInfo;
import com.vallenix.android.s.report.activity.ReportActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BackendTestCase;
import backend.Accounts;
import unnamed.AccountManager;
import unnamed.ItemWrapper;
import unnamed.ResourceHelper;
import unnamed.SingleChoiceDialog;

/** Job P11 (exercise history) against the stand-in backend, and the rules it rests on. */
public class ProfileHistoryTest extends BackendTestCase {
    /**
     * Account logged in before every test; addExercises files its exercises under this account's
     * id.
     */
    private Accounts.Account user;

    @Before
    public void logIn() {
        user = logIn("小明");
        // The flag lives on a singleton, so a value left by an earlier test would carry over; only
        // the guest test turns it on.
        ResourceHelper.getInstance().trialMode = false;
    }

    @After
    public void endTrial() {
        // Restores the flag after the guest test so that later test classes start outside trial
        // mode.
        ResourceHelper.getInstance().trialMode = false;
    }

    /**
     * Seeds count exercises that share one id as both course and subject, each with 10 questions,
     * 8 correct and difficulty 3.46; even indices are submitted and odd ones are not, so count 3
     * gives submitted, unsubmitted, submitted.
     */
    private void addExercises(int count, int subjectId) {
        for (int i = 0; i < count; i++) {
            Map<String, Object> e = new LinkedHashMap<String, Object>();
            e.put("title", "练习" + i);
            e.put("courseId", subjectId);
            e.put("subjectId", subjectId);
            e.put("questionCount", 10);
            e.put("correctCount", 8);
            // Shown rounded to one decimal, which is why the row text ends in 难度3.5.
            e.put("difficulty", 3.46);
            // Decides whether a row reads 没做完 and continues the exercise, or opens its report when
            // tapped.
            e.put("submitted", i % 2 == 0);
            backend.aboutAndHistory.addExercise(user.id, e);
        }
    }

    /** The exercises listed, without section headers. */
    private static int exercises(ExerciseHistoryActivity history) {
        int n = 0;
        for (ItemWrapper<ExerciseInfo> row : history.adapter.getItems()) {
            // Headers add nothing, so the adapter count is larger than this result whenever
            // sections are present.
            n += row.isHeader ? 0 : 1;
        }
        return n;
    }

    private static String rightText(ExerciseHistoryActivity history) {
        // The right text of the title bar carries the filter label, which changes once a subject
        // is picked.
        return ((BackAndTextBar) history.findViewById(R.id.title_bar)).getRightTextView().getText().toString();
    }

    @Test
    public void pagesOf15ThenTheRestAndASubjectFilter() throws Exception {
        addExercises(8, 1);
        // Twenty exercises in all, so a first page of 15 leaves 5 for the second page.
        addExercises(12, 2); // the newest
        final ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        await(20, () -> exercises(history) == 15);
        // With no subject chosen, the bar still shows the default filter label.
        assertEquals("筛选", rightText(history));
        // A logged-in user outside trial mode is not asked to register.
        assertEquals(View.GONE, history.findViewById(R.id.register_now_view).getVisibility());
        // Position 0 is a section header, so the first exercise sits at position 1.
        assertTrue(history.adapter.getItem(0).isHeader);
        View row = history.adapter.getView(1, null, history.listView);
        String detail = ((TextView) row.findViewById(R.id.section_desc)).getText().toString();
        // Subject 2 is shown as 数学, and 3.46 becomes 3.5. Row 1 being unfinished and row 2 being
        // handed in fits newest-first order, where i=11 is odd and unsubmitted and i=10 is even
        // and submitted.
        assertTrue(detail, detail.startsWith("数学，") && detail.endsWith("，难度3.5，共10道，没做完"));
        history.listView.performItemClick(row, 1, 1); // 没做完: continues the exercise, a handed-in row opens its report
        // An unfinished row starts an activity that carries the exercise's id as the exercise_id
        // extra.
        assertEquals(history.adapter.getItem(1).data.getId(), shadowOf(history).getNextStartedActivity().getIntExtra("exercise_id", 0));
        history.listView.performItemClick(row, 2, 2);
        assertEquals(ReportActivity.class.getName(), shadowOf(history).getNextStartedActivity().getComponent().getClassName());
        // Five exercises remain after the first page, so paging must still be allowed.
        assertTrue(history.listView.canLoadMore);

        // Scrolling the last row into view is what asks for the next page.
        history.listView.setSelection(history.adapter.getCount() - 1); // the last row comes into view
        await(20, () -> exercises(history) == 20);
        // All 20 exercises are listed, so paging switches off.
        assertFalse(history.listView.canLoadMore);

        ((BackAndTextBar) history.findViewById(R.id.title_bar)).getRightTextView().performClick();
        // Lets the dialog fragment's transaction run, so the lookup by tag below finds the dialog.
        shadowOf(Looper.getMainLooper()).idle();
        SingleChoiceDialog filter = (SingleChoiceDialog) history.getSupportFragmentManager()
                .findFragmentByTag(SingleChoiceDialog.class.getName());
        // All subjects plus the four subjects, in that order, so a choice's position equals its
        // subject id.
        assertEquals(5, filter.choiceList.getCount()); // 全部, 语文, 数学, 英语, 物理
        // Position 2 is 数学, subject id 2.
        filter.choiceList.performItemClick(filter.choiceList.getAdapter().getView(2, null, filter.choiceList), 2, 2);
        // Also waits for loading to stop, so the check sees the finished filtered list and not a
        // state part-way through the reload; 12 is the count seeded for subject 2.
        await(20, () -> exercises(history) == 12 && !history.listView.isLoading());
        // After a pick, the bar label becomes the first character of the subject's name.
        assertEquals("数", rightText(history));
        assertEquals(2, history.subjectId);
    }

    @Test
    public void aGuestWithNoExercisesSeesTheEmptyTipAndTheRegisterPrompt() throws Exception {
        // Trial mode makes the user a guest, and no exercises are seeded.
        ResourceHelper.getInstance().trialMode = true;
        final ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        await(20, () -> history.emptyView.getVisibility() == View.VISIBLE);
        assertEquals("暂无练习", history.emptyView.subtitleView.getText().toString());
        // The list is hidden while the empty view shows.
        assertEquals(View.GONE, history.listView.getVisibility());
        View register = history.findViewById(R.id.register_now_view);
        assertEquals(View.VISIBLE, register.getVisibility());

        // The action button of the register prompt leads to the login screen.
        register.findViewById(R.id.action).performClick();
        assertEquals("com.vallenix.android.s.activity.portal.LoginActivity", shadowOf(history).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aFailedLoadSaysWhyAndStopsPaging() throws Exception {
        // The backend rejects this session, so the first load fails.
        AccountManager.setSessionId("expired");
        final ExerciseHistoryActivity history = Robolectric.buildActivity(ExerciseHistoryActivity.class).setup().get();
        await(20, () -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("加载失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // After a failure, the loading flag is cleared and paging is turned off, so scrolling will
        // not retry the request.
        assertFalse(history.listView.isLoading());
        assertFalse(history.listView.canLoadMore);

        ConnectivityManager cm = (ConnectivityManager) history.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Removes the active network, so the reload fails for a different reason and shows a
        // message of its own.
        shadowOf(cm).setActiveNetworkInfo(null);
        history.reloadList();
        await(20, () -> "网络不可用，请检查网络".equals(ShadowToast.getTextOfLatestToast()));
    }
}
