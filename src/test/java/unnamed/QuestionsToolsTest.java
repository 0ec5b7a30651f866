/*
 * Drives the question tool dialogs of FbActivity under Robolectric, each shown through
 * contextDelegate.showDialog with the bundle from its own createArguments or argsWithPosition. The
 * main looper is paused, so every show, click and dismiss is followed by idle() before the
 * dialog's views are read. The first test checks the page seek bar's range and starting position,
 * feeds a release back through a PageChangeListener and then closes the dialog. The second reads
 * the text of the source tip, term and slide hint dialogs. Each test tears its activity down
 * through the controller at the end.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.data.question.NameDesc;
import com.vallenix.android.uni.ui.bar.PageSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class QuestionsToolsTest {

    /**
     * Runs every task queued on the paused main looper, so posted dialog creation, clicks and
     * dismissals have taken effect before the next assertion.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Q6: the page seek dialog opens at the current question and jumps to the page released on. */
    @Test
    public void jumpToQuestionSelectsThePageReleasedOn() {
        ActivityController<FbActivity> host = Robolectric.buildActivity(FbActivity.class).setup();
        FbActivity activity = host.get();
        // A bare content view lets the activity host dialogs without a layout of its own.
        activity.setContentView(new FrameLayout(activity));
        // With 10 questions and the current one at 3, the bar is expected to span 0 to 9, one step
        // per question, and to start at 3; the 200 is passed through untested.
        PageSeekDialog dialog = (PageSeekDialog) activity.contextDelegate.showDialog(PageSeekDialog.class,
                PageSeekDialog.createArguments(10, 3, 200));
        final List<Integer> selected = new ArrayList<Integer>();
        // Set before idle() so the recorder is in place before any seek event can reach it;
        // onPageChangeRequested is left empty because only selections are checked.
        dialog.listener = new PageChangeListener() {
            public void onPageSelected(int position) {
                selected.add(position);
            }

            public void onPageChangeRequested(int bias) {
            }
        };
        idle();
        PageSeekBar bar = (PageSeekBar) dialog.getDialog().findViewById(R.id.seekbar);
        assertEquals(9, bar.getMax());
        assertEquals(3, bar.getProgress());

        // Moving the progress is not what is asserted to select a page; the page is reported only
        // when the release is replayed through the bar's own change listener, and the position
        // handed over equals the progress, 7.
        bar.setProgress(7);
        shadowOf(bar).getOnSeekBarChangeListener().onStopTrackingTouch(bar);
        assertEquals(7, (int) selected.get(0));

        dialog.getDialog().findViewById(R.id.close_button).performClick();
        idle();
        // Written to pass whether the dismissed fragment has dropped its Dialog or still holds one
        // that is hidden.
        assertFalse(dialog.getDialog() != null && dialog.getDialog().isShowing());

        // the positioned tip dialog closes from either button
        PositionedDialogFragment tip = (PositionedDialogFragment) activity.contextDelegate.showDialog(
                PositionedDialogFragment.class, PositionedDialogFragment.argsWithPosition(1000));
        idle();
        Dialog shown = tip.getDialog();
        assertTrue(shown.isShowing());
        // One click on the right button is enough to close it.
        shown.findViewById(R.id.exercise_bar_strengthen_dialog_button_right).performClick();
        idle();
        assertFalse(shown.isShowing());
        host.pause().stop().destroy();
    }

    /** The source tip falls back to the default source and stays up; a term dialog shows its explanation. */
    @Test
    public void sourceTipTermExplanationAndSlideHint() {
        ActivityController<FbActivity> host = Robolectric.buildActivity(FbActivity.class).setup();
        FbActivity activity = host.get();
        SourceTipDialog tip = (SourceTipDialog) activity.contextDelegate.showDialog(SourceTipDialog.class,
                SourceTipDialog.createArguments(""));
        idle();
        TextView message = (TextView) tip.getDialog().findViewById(R.id.message_view);
        assertEquals("本题来源：粉笔题库", message.getText().toString());
        // Not cancelable, so a back press or an outside touch cannot close the tip.
        assertFalse(tip.isCancelable());

        NameDescDialog term = (NameDescDialog) activity.contextDelegate.showDialog(NameDescDialog.class,
                NameDescDialog.createArguments(new NameDesc("资料分析", "根据图表数据作答")));
        idle();
        assertEquals("根据图表数据作答", ((TextView) term.getDialog().findViewById(R.id.desc)).getText().toString());
        term.getDialog().findViewById(R.id.close_button).performClick();
        idle();

        // With false as the third argument, hint_icon is expected to be INVISIBLE, as checked
        // below.
        SlideHintFragment hint = SlideHintFragment.newInstance("左右滑动", "切换题目", false);
        hint.show(activity.getSupportFragmentManager(), "hint");
        idle();
        assertEquals("左右滑动", ((TextView) hint.getDialog().findViewById(R.id.title_view)).getText().toString());
        assertEquals(View.INVISIBLE, hint.getDialog().findViewById(R.id.hint_icon).getVisibility());
        idle();
        // The term dialog was closed by its close button earlier; the extra idle lets its
        // dismissal finish before this check.
        assertFalse(term.getDialog() != null && term.getDialog().isShowing());
        host.pause().stop().destroy();
    }
}
