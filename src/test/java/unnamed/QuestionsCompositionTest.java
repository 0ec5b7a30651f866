/*
 * Tests the composition screen: CompositionActivity hosts CompositionInputFragment. Pressing the
 * bar's back button saves the text to the server's text store and returns, as the "answer" extra,
 * JSON that refers to the text only by textId. Reopening with that answer loads the same text and
 * updates it in place. Other tests cover the route from an exercise page, the 1000-word cap,
 * emptying, a failed save, and standalone answer-card and scratch-bar views. open, back and
 * onlyText share the controller field, so back and the view lookups act on whichever screen was
 * opened last.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import com.vallenix.android.s.question.activity.ExerciseActivity;
import com.vallenix.android.uni.ui.question.scratch.ScratchBar;

import java.time.Duration;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import backend.Accounts;
import backend.Json;

/** Job Q3 (write a composition) against the stand-in backend; the answer card and scratch bar views. */
public class QuestionsCompositionTest extends BackendTestCase {
    private Accounts.Account user;
    private ActivityController<CompositionActivity> controller;

    @Before
    public void logIn() {
        user = logIn("小明");
    }

    private CompositionInputFragment open(String answer) {
        // A null answer sends no extra, which opens a fresh composition.
        Intent intent = answer == null ? new Intent() : new Intent().putExtra("answer", answer);
        controller = launch(CompositionActivity.class, intent);
        // Idling lets the fragment transaction commit so findFragmentByTag can see the fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return (CompositionInputFragment) controller.get().getSupportFragmentManager()
                .findFragmentByTag("CompositionInputFragment");
    }

    /** Presses the bar's back button and waits until the page is closed; returns the answer it gave. */
    private String back() {
        // The click starts a save off the main thread. The loop keeps idling the main looper and
        // yielding until the activity finishes or 10 seconds pass, then reads the answer from the
        // result intent.
        controller.get().findViewById(R.id.back_bar_left).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.yield();
        }
        return shadowOf(controller.get()).getResultIntent().getStringExtra("answer");
    }

    /** The user's one text on the server; null for none. */
    private Map<String, Object> onlyText() {
        Map<String, Object> found = null;
        for (Map<String, Object> text : backend.texts.texts.values()) {
            // assertEquals(null, found) fails as soon as a second text for this user turns up, so
            // the helper also proves there is at most one.
            if (text.get("userId").equals(user.id)) {
                assertEquals(null, found);
                found = text;
            }
        }
        return found;
    }

    @Test
    public void writingSavesTheCompositionAndEditingUpdatesIt() {
        // The first save creates a text; the returned answer holds only its textId, not the
        // content.
        open(null).editText.setText("My best friend 小明");
        String answer = back();
        Map<String, Object> text = onlyText();
        assertEquals("My best friend 小明", text.get("content"));
        assertEquals("{\"textMeta\":{\"textId\":" + text.get("textId") + "}}", answer);
        // The first screen is torn down before open() replaces the controller with a second one.
        controller.pause().stop().destroy();

        CompositionInputFragment editor = open(answer);
        assertEquals("My best friend 小明", editor.getInputText());
        // The counter reads 5 for the three English words plus the two CJK characters, out of a
        // 1000 limit.
        assertEquals("5/1000", ((TextView) controller.get().findViewById(R.id.counter)).getText().toString());
        editor.editText.setText("My best friend Tom");
        // Editing keeps the same textId, so back() returns the same answer while the server
        // content changes and its update count becomes 1.
        assertEquals(answer, back());
        assertEquals("My best friend Tom", onlyText().get("content"));
        assertEquals(1, onlyText().get("updates"));
    }

    /** Reached as a user reaches it: a composition question's page opens this screen with the answer so far and saves its result. */
    @Test
    public void aCompositionQuestionsPageOpensTheScreenAndSavesWhatItReturns() {
        Map<String, Object> exercise = new HashMap<String, Object>();
        exercise.put("id", 9900);
        exercise.put("userId", user.id);
        exercise.put("courseId", 3);
        // The exercise holds one composition question of course 3 and no answers yet, so the write
        // button must open the screen without an "answer" extra.
        exercise.put("questionIds", Arrays.asList(backend.exerciseQuestions.addComposition(3, "Write about a friend.").get("id")));
        backend.aboutAndHistory.exercises.add(exercise);
        ExerciseActivity screen = launch(ExerciseActivity.class, new Intent().putExtra(ExerciseLauncher.EXTRA_COURSE_ID, 3)
                .putExtra(ExerciseHelper.EXTRA_EXERCISE_ID, 9900)).get();
        // The exercise screen loads slowly, so a longer wait is given for the write button to
        // appear.
        await(20, () -> screen.findViewById(R.id.composition_write) != null);
        screen.findViewById(R.id.composition_write).performClick();
        Intent started = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(CompositionActivity.class.getName(), started.getComponent().getClassName());
        assertFalse(started.hasExtra("answer"));

        // Robolectric does not run the started intent, so the composition screen is opened
        // separately and its answer is handed back by hand.
        open(null).editText.setText("Tom");
        String answer = back();
        // The exercise page saves what it receives as its first answer; the stored value is a JSON
        // object, so writing it back must give the same string.
        shadowOf(screen).receiveResult(started, Activity.RESULT_OK, new Intent().putExtra("answer", answer));
        await(() -> exercise.get("answers") != null);
        assertEquals(answer, Json.write(((Map<?, ?>) ((List<?>) exercise.get("answers")).get(0)).get("answer")));
        // Once saved, the next press of the write button passes the stored answer to the
        // composition screen.
        screen.findViewById(R.id.composition_write).performClick();
        assertEquals(answer, shadowOf(screen).getNextStartedActivityForResult().intent.getStringExtra("answer"));
    }

    @Test
    public void closingAtOnceDropsTheKeyboardCallOfTheClosedPage() {
        open(null);
        back();
        // the keyboard was due 200 ms after opening; by then the page is gone, and nothing throws
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
    }

    @Test
    public void inputIsCappedAtAThousandWordsAndEmptyingClearsTheAnswer() {
        CompositionInputFragment editor = open(null);
        StringBuilder words = new StringBuilder();
        // 1000 times "word " is exactly 1000 words; adding "more" would make 1001, so the second
        // setText is refused and the text stays at 1000 words.
        for (int i = 0; i < 1000; i++) {
            words.append("word ");
        }
        editor.editText.setText(words);
        editor.editText.setText(words + "more");
        assertEquals(words.toString(), editor.getInputText());
        assertEquals("1000/1000", ((TextView) controller.get().findViewById(R.id.counter)).getText().toString());

        // An emptied composition saves nothing: back() returns textId 0 and the server holds no
        // text for the user.
        editor.editText.setText("");
        assertEquals("{\"textMeta\":{\"textId\":0}}", back());
        assertEquals(null, onlyText());
    }

    @Test
    public void aFailedSaveKeepsThePageOpenAndTheNextSaveCreatesTheText() {
        // An unknown session id makes the save request fail.
        AccountManager.setSessionId("expired");
        open(null).editText.setText("Spring");
        controller.get().findViewById(R.id.back_bar_left).performClick();
        long end = System.currentTimeMillis() + 10000;
        // do-while idles at least once, so the saving dialog has appeared before the loop waits
        // for it to be removed, or for 10 seconds to pass.
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (System.currentTimeMillis() < end && controller.get().getSupportFragmentManager()
                .findFragmentByTag(CreateTextApi.SavingDialog.class.getName()) != null);
        // After the failure the page stays open and no text was created.
        assertFalse(controller.get().isFinishing());
        assertEquals(null, onlyText());

        // Putting back the user's real session lets the next back() save the same content as a new
        // text.
        AccountManager.setSessionId("sid-" + user.id);
        back();
        assertEquals("Spring", onlyText().get("content"));
    }

    @Test
    public void answerCardViewsShowTheCardOfTheirDelegate() {
        // A one-element array so the anonymous delegate can record the clicked position.
        final int[] selected = {-1};
        AnswerCardPanelDelegate delegate = new AnswerCardPanelDelegate() {
            public void onSelectQuestion(int position) {
                selected[0] = position;
            }

            public AnswerCardData getAnswerCardData(int position) {
                // Position 0 reports as answered and every other position as unfinished.
                return new AnswerCardData(position, position == 0 ? AnswerStatus.ANSWERED : AnswerStatus.UNFINISHED);
            }
        };
        AnswerCardPanelView panel = new AnswerCardPanelView(RuntimeEnvironment.getApplication());
        panel.setDelegate(delegate);
        panel.answerCard.setDelegate(panel.delegate);
        panel.titleText.setText("答题卡");
        panel.answerCard.setQuestionCount(3);
        // Child 1 of the first row is the second question: it is labelled "2", and clicking it
        // reports position 1 to the delegate.
        android.view.ViewGroup row = (android.view.ViewGroup) panel.answerCard.getChildAt(0);
        assertEquals("2", ((TextView) row.getChildAt(1)).getText().toString());
        row.getChildAt(1).performClick();
        assertEquals(1, selected[0]);
        // measure(0, 0) passes UNSPECIFIED for both sides; laying out at width 400 gives the panel
        // a real size, so the snapshot bitmap has a positive height.
        panel.measure(0, 0);
        panel.layout(0, 0, 400, panel.getMeasuredHeight());
        assertTrue(panel.createSnapshot().getHeight() > 0);

        // The first number passed sets the height of the header text's layout params, here 60.
        AnswerCardHeaderView header = new AnswerCardHeaderView(RuntimeEnvironment.getApplication(), 60, 0, R.color.text_444444);
        assertEquals(60, header.headerText.getLayoutParams().height);
        OrderNumberView number = new OrderNumberView(RuntimeEnvironment.getApplication());
        // bind with position 4 shows "5", so order numbers are shown starting at 1.
        number.bind(new ItemData<CardItem>(), 4);
        assertEquals("5", ((TextView) number.findViewById(R.id.number)).getText().toString());
    }

    @Test
    public void scratchBarEnablesItsStepsByPlaceAndReportsThem() {
        final StringBuilder steps = new StringBuilder();
        ScratchBar bar = new ScratchBar(RuntimeEnvironment.getApplication());
        // The callback is set through a static method that takes the bar; only undo and prev are
        // overridden here.
        ScratchBar.setCallback(bar, new ScratchCallback() {
            public void onUndo() {
                steps.append("undo ");
            }

            public void onPrev() {
                steps.append("prev");
            }
        });
        // With (3, 3, false), next is disabled; with (3, 1, true) below, undo is disabled and next
        // enabled.
        bar.setButtonStates(3, 3, false);
        assertFalse(bar.findViewById(R.id.next).isEnabled());
        bar.findViewById(R.id.undo).performClick();
        bar.findViewById(R.id.prev).performClick();
        // The callbacks run in click order, and onUndo's trailing space gives exactly "undo prev".
        assertEquals("undo prev", steps.toString());
        bar.setButtonStates(3, 1, true);
        assertFalse(bar.findViewById(R.id.undo).isEnabled());
        assertTrue(bar.findViewById(R.id.next).isEnabled());
    }
}
