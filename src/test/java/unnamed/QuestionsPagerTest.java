/*
 * Covers answering inside the exercise screen: opening a paper as an exercise, seeking to a page,
 * choosing options, cloze blanks, a listening passage, and answers after hand-in. Each test adds
 * questions to the backend and builds an exercise record with exercise(), which the backend serves
 * under its id. The test then launches the screen with open() and polls with await. The screen
 * writes its saved answers into that same map, so answerOf reads them straight back from it; the
 * map is shared state between the backend and the assertions.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.FbViewPager;
import com.vallenix.android.s.question.activity.ExerciseActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.ui.AudioPlayerView;
import com.vallenix.android.uni.ui.bar.PageSeekBar;
import com.vallenix.android.uni.ui.question.MaterialView;
import com.vallenix.android.uni.ui.question.MaterialWrapper;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;

/** Jobs Q1-Q2 (answering page by page, cloze) and Q6 (jump to a question) in the exercise screen against the stand-in backend. */
public class QuestionsPagerTest extends BackendTestCase {
    /**
     * Static, so exercise ids keep counting up across every test in the class and never repeat.
     */
    private static int nextExercise = 9500;
    private Accounts.Account user;
    private ActivityController<ExerciseActivity> controller;

    @Before
    public void logIn() {
        user = logIn("小明");
    }

    /** The user's exercise of course 3 made of these questions. */
    private Map<String, Object> exercise(Map<?, ?>... questions) {
        Map<String, Object> e = new LinkedHashMap<String, Object>();
        e.put("id", nextExercise++);
        e.put("userId", user.id);
        e.put("courseId", 3);
        e.put("type", "keypoint");
        List<Object> ids = new ArrayList<Object>();
        for (Map<?, ?> q : questions) {
            ids.add(q.get("id"));
        }
        e.put("questionIds", ids);
        e.put("answers", new ArrayList<Object>());
        backend.aboutAndHistory.exercises.add(e);
        return e;
    }

    /**
     * Returns the same map it was given, so a test can open an exercise and keep its record in one
     * line.
     */
    private Map<String, Object> open(Map<String, Object> e) {
        Intent intent = new Intent().putExtra(ExerciseLauncher.EXTRA_COURSE_ID, 3)
                .putExtra(ExerciseHelper.EXTRA_EXERCISE_ID, (Integer) e.get("id"));
        controller = launch(ExerciseActivity.class, intent);
        return e;
    }

    private OptionPanel panelWith(String option) {
        return panelWith(controller.get(), option);
    }

    /**
     * Scans the answers in order and returns the first one whose questionId equals the given id;
     * it returns null when the question has no answer, as for the untouched blank in the cloze
     * test.
     */
    private static String answerOf(Map<String, Object> exercise, Object questionId) {
        for (Object a : (List<?>) exercise.get("answers")) {
            if (((Map<?, ?>) a).get("questionId").equals(questionId)) {
                return (String) ((Map<?, ?>) a).get("answer");
            }
        }
        return null;
    }

    /** A paper opened makes a paper exercise of its questions; an unknown paper makes none. */
    @Test
    public void aPaperOpensAsAnExerciseOfItsQuestions() {
        Object id = backend.exerciseQuestions.addQuestion(7, null, "3+3=?", new String[] {"六", "七"}, 0).get("id");
        backend.exerciseQuestions.addQuestion(7, null, "4+4=?", new String[] {"八", "九"}, 0);
        Map<String, Object> made = backend.papers.addPaper("期中英语", 7, 8, "八年级上", "2023-11-01", "北京");
        made.put("questionIds", Arrays.asList(id));
        int paperId = (Integer) made.get("id");
        // A paper id 1000 past the real one is launched first and fails with a toast; the real
        // paper is launched second and makes the exercise checked below.
        for (int paper : new int[] {paperId + 1000, paperId}) {
            controller = launch(ExerciseActivity.class, new Intent().putExtra(ExerciseLauncher.EXTRA_COURSE_ID, 7).putExtra(
                    ExerciseLauncher.EXTRA_CREATE_FORM, JsonMapper.toJson(CreateExerciseApi.CreateExerciseForm.genPaperForm(paper))));
        }
        await(20, () -> panelWith("六") != null);
        assertEquals("创建练习失败，请稍后再试", ShadowToast.getTextOfLatestToast());
        // The paper exercise is the last record added, so it is read from the end of the list.
        made = backend.aboutAndHistory.exercises.get(backend.aboutAndHistory.exercises.size() - 1);
        // Only the question listed on the paper goes into the exercise, not the second question of
        // course 7.
        assertEquals(Arrays.asList("paper", paperId, Arrays.asList(id)), Arrays.asList(made.get("type"), made.get("paperId"), made.get("questionIds")));
    }

    /** Q6: the bar's 跳题 opens the page seek at the question shown; releasing it shows the question it is on. */
    @Test
    public void thePageSeekShowsTheQuestionReleasedOn() {
        Map<String, Object> q1 = backend.exerciseQuestions.addQuestion(3, null, "1+1=?", new String[] {"一", "二"}, 1);
        Map<String, Object> q2 = backend.exerciseQuestions.addQuestion(3, null, "2+2=?", new String[] {"四", "五"}, 0);
        Map<String, Object> q3 = backend.exerciseQuestions.addQuestion(3, null, "3+3=?", new String[] {"六", "七"}, 0);
        open(exercise(q1, q2, q3));
        FbViewPager pager = (FbViewPager) controller.get().findViewById(R.id.exercise_pager);
        await(20, () -> pager.getAdapter() != null);
        controller.get().findViewById(R.id.exercise_page_seek).performClick();
        PageSeekBar bar = (PageSeekBar) dialog(controller.get(), PageSeekDialog.class).findViewById(R.id.seekbar);
        shadowOf(Looper.getMainLooper()).idle();
        // Three pages give a maximum of 2, because progress counts pages from zero.
        assertEquals(2, bar.getMax());
        bar.setProgress(2);
        // The listener stored on Robolectric's shadow is called by hand to act as the finger
        // lifting, which is when the pager jumps.
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(2, pager.getCurrentItem());
    }

    @Test
    public void choosingAnOptionSavesTheAnswerAndTheCardShowsIt() {
        Map<String, Object> q1 = backend.exerciseQuestions.addQuestion(3, null, "1+1=?", new String[] {"一", "二", "三"}, 1);
        Map<String, Object> q2 = backend.exerciseQuestions.addQuestion(3, null, "2+2=?", new String[] {"四", "五"}, 0);
        Map<String, Object> exercise = open(exercise(q1, q2));
        await(20, () -> panelWith("二") != null);
        OptionPanel panel = panelWith("二");
        // Option number 1 is the second option, so it is saved as the answer "1".
        choose(panel, 1);
        assertTrue(find(panel, OptionView.class, v -> v.number == 1).isChecked());
        // the card opened while the answer is being saved counts it once the save returns
        controller.get().findViewById(R.id.exercise_card_button).performClick();
        View card = controller.get().findViewById(R.id.exercise_container);
        // The card must come to show one of two questions done, and only after the save has
        // reached the backend.
        await(20, () -> "1".equals(answerOf(exercise, q1.get("id"))) && card.findViewById(R.id.user_status) != null
                && "共2道题，已做1道".equals(((TextView) card.findViewById(R.id.user_status)).getText().toString()));
    }

    @Test
    public void aClozeBlankOpensItsOptionsAndShowsTheAnswerChosen() {
        // Each [blank] in the passage becomes a numbered blank, and the questions attached to this
        // material fill them in order.
        Map<String, Object> material = backend.exerciseQuestions.addMaterial("He [blank] a boy. I [blank] a girl.", null);
        Map<String, Object> q1 = backend.exerciseQuestions.addQuestion(3, material, "第1空", new String[] {"is", "are"}, 0);
        Map<String, Object> q2 = backend.exerciseQuestions.addQuestion(3, material, "第2空", new String[] {"is", "am"}, 1);
        Map<String, Object> exercise = open(exercise(q1, q2));
        await(20, () -> controller.get().findViewById(R.id.material_text) != null);
        MaterialView passage = (MaterialView) controller.get().findViewById(R.id.material_text);
        assertEquals("He (1)______ a boy. I (2)______ a girl.", passage.getText().toString());

        ClickableSpan[] blanks = ((Spanned) passage.getText()).getSpans(0, passage.length(), ClickableSpan.class);
        // Tapping the second blank must open the options pager at index 1.
        blanks[1].onClick(passage);
        await(20, () -> panelWith("am") != null && panelWith("am").isShown());
        // The options pager is the only FbViewPager on screen other than the exercise pager, so it
        // is found by its id being different.
        FbViewPager options = find(controller.get().getWindow().getDecorView(), FbViewPager.class, p -> p.getId() != R.id.exercise_pager);
        assertEquals(1, options.getCurrentItem());
        assertTrue(passage.getClozeList().get(1).isSelected());

        choose(panelWith("am"), 1);
        await(20, () -> "1".equals(answerOf(exercise, q2.get("id"))));
        // Only the second blank shows the chosen word in place of its underline; the first blank
        // stays empty and unanswered.
        assertEquals("He (1)______ a boy. I (2)am a girl.", passage.getText().toString());
        assertNull(answerOf(exercise, q1.get("id")));
    }

    @Test
    public void aListeningMaterialFoldsItsTranscriptAndPlaysItsAudio() {
        String audio = "http://" + backend.getHost() + "/audio/1.mp3";
        // Gives Robolectric's media player a length of 3000 for this address, so the player can
        // prepare and play it.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(3000, 0));
        Map<String, Object> material = backend.exerciseQuestions.addMaterial("Tom likes tea.", audio);
        Map<String, Object> q1 = backend.exerciseQuestions.addQuestion(3, material, "Tom likes?", new String[] {"tea", "milk"}, 0);
        open(exercise(q1, backend.exerciseQuestions.addQuestion(3, material, "Who?", new String[] {"Tom", "Ann"}, 0)));
        View screen = controller.get().getWindow().getDecorView();
        await(20, () -> find(screen, AudioPlayerView.class, v -> true) != null && panelWith("milk") != null);

        ScrollableUbbLayout transcript = find(screen, ScrollableUbbLayout.class, v -> true);
        View text = transcript.findViewById(R.id.scrollable_ubb_layout_ubb);
        // The transcript starts folded away, and its left action unfolds it.
        assertEquals(View.GONE, text.getVisibility());
        transcript.leftActionText.performClick();
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("Tom likes tea.", ((TextView) text).getText().toString());

        find(screen, AudioPlayerView.class, v -> true).playButton.performClick();
        MaterialWrapper wrapper = find(screen, MaterialWrapper.class, v -> true);
        await(20, () -> wrapper.mediaController.getPlayer().isPlaying());
        // a drag the system cancels lets the player move the bar again
        AudioPlayerView player = find(screen, AudioPlayerView.class, v -> true);
        // A press followed by a cancel simulates a drag the system breaks off; afterwards an
        // update from the player must still move the bar.
        player.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_DOWN, 10, 10, 0));
        player.onTouchEvent(android.view.MotionEvent.obtain(0, 0, android.view.MotionEvent.ACTION_CANCEL, 10, 10, 0));
        player.updateProgress(50, false);
        assertEquals(50, player.getProgress());
    }

    @Test
    public void anAnswerGivenShowsChosenAndOnceHandedInNoneIsSaved() {
        Map<String, Object> q = backend.exerciseQuestions.addQuestion(3, null, "3+3=?", new String[] {"五", "六"}, 1);
        Map<String, Object> exercise = exercise(q);
        Map<String, Object> given = new LinkedHashMap<String, Object>();
        given.put("questionId", q.get("id"));
        given.put("answer", "1");
        // A mutable list is needed, because a save by the screen adds to or replaces entries in
        // it.
        exercise.put("answers", new ArrayList<Object>(Arrays.asList(given)));
        open(exercise);
        await(20, () -> panelWith("六") != null);
        assertTrue(find(panelWith("六"), OptionView.class, v -> v.number == 1).isChecked());

        // Once the exercise is marked as handed in, the new choice fails to save with a toast, and
        // the stored answer stays "1".
        exercise.put("submitted", true);
        choose(panelWith("六"), 0);
        await(20, () -> "答案保存失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("1", answerOf(exercise, q.get("id")));
    }
}
