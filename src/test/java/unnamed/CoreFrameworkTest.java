/*
 * Exercises shared screen building blocks on a bare FbActivity: a tip view that binds its texts, a
 * message dialog whose confirm click reaches listeners as a local broadcast, and a load fragment
 * that either swaps its loading view for content or closes the screen. Each test builds its own
 * activity, then runs the main looper by hand between steps so that posted dialog shows, fragment
 * commits and broadcast deliveries have happened before the assertions read the result.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.uni.ui.EmptyTipView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CoreFrameworkTest {

    /**
     * Creates, starts and resumes the activity through setup, then gives it an empty FrameLayout
     * as content so tests attach views and fragments to a known, empty root.
     */
    private static FbActivity startActivity() {
        FbActivity activity = Robolectric.buildActivity(FbActivity.class).setup().get();
        activity.setContentView(new FrameLayout(activity));
        return activity;
    }

    /**
     * Runs every task queued on the main looper; without it the dialog, the fragment and the
     * broadcast would still be pending when the next assertion runs.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void fbLayoutInflatesItsLayoutAndBindsItsViews() {
        EmptyTipView view = new EmptyTipView(startActivity());
        view.setTip("暂无记录", "去做题吧", R.drawable.question_icon_error);
        assertEquals(View.VISIBLE, view.messageView.getVisibility());
        assertEquals("暂无记录", view.messageView.getText().toString());
        assertEquals("去做题吧", view.subtitleView.getText().toString());

        // An empty message hides the message view instead of leaving a blank line; the subtitle
        // and icon are still set on this call.
        view.setTip("", "sub", R.drawable.question_icon_error);
        assertEquals(View.GONE, view.messageView.getVisibility());
    }

    @Test
    public void confirmClickIsBroadcastAndToldApartByDialogClass() {
        FbActivity activity = startActivity();
        // Filled from the receiver callback, so its size counts the broadcasts delivered after the
        // click.
        final List<Intent> received = new ArrayList<Intent>();
        LocalBroadcastHelper.register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                received.add(intent);
            }
        }, new IntentFilter(DialogButtonClickIntent.ACTION));

        // Null arguments leave the dialog with its default texts, which is why the confirm label
        // is checked against the default string resource.
        DefaultMessageDialogFragment dialog = (DefaultMessageDialogFragment)
                activity.contextDelegate.showDialog(DefaultMessageDialogFragment.class, null);
        // The dialog fragment is shown through a transaction, so getDialog() and its buttons exist
        // only after the looper runs.
        idle();
        TextView confirm = (TextView) dialog.getDialog().findViewById(R.id.btn_secondary);
        // A null cancel text hides the cancel button and leaves a single confirm button.
        assertEquals(View.GONE, dialog.getDialog().findViewById(R.id.btn_primary).getVisibility());
        assertEquals(activity.getString(R.string.button_dialog_secondary), confirm.getText().toString());

        confirm.performClick();
        idle();
        assertEquals(1, received.size());
        // The wrapped intent records which dialog class sent it, so the same broadcast matches the
        // sending dialog and not an unrelated fragment class.
        DialogResult result = new DialogResult(received.get(0));
        assertTrue(result.isFromDialog(activity, DefaultMessageDialogFragment.class));
        assertFalse(result.isFromDialog(activity, HintListFragment.class));
        // The lookup tag is the dialog's class name; once the click has dismissed the dialog,
        // nothing is left under it.
        assertNull(activity.getSupportFragmentManager().findFragmentByTag(DefaultMessageDialogFragment.class.getName()));
    }

    /** Loads a string; a null string stands for a failed load. */
    public static class TextLoadFragment extends AbstractLoadFragment<String> {
        /**
         * Static so the helper can set it before the fragment exists; every instance shares it, so
         * each test sets it right before its own load.
         */
        static String next;
        /**
         * Set only by showData, so it stays null until data arrives; the helper uses this to tell
         * a finished load from one still pending.
         */
        String shown;

        @Override
        protected int getLoaderId() {
            return 1;
        }

        @Override
        protected LoaderResult<String> createLoader() {
            return new LoaderResult<String>() {
                @Override
                public String load(FbActivity activity) {
                    return next;
                }
            };
        }

        @Override
        protected void onLoaded() {
        }

        @Override
        protected void showData(String data) {
            shown = data;
        }

        @Override
        protected void inflateContent(LayoutInflater inflater, ViewGroup contentRoot) {
            // A plain TextView is enough content, since the tests check only the visibility of the
            // content container.
            contentRoot.addView(new TextView(contentRoot.getContext()));
        }
    }

    /**
     * Each round runs the main looper and sleeps 20 ms so the loader's background work can finish.
     * It stops once data is shown, the activity is finishing, or after 100 rounds (about two
     * seconds of sleep), and returns the fragment either way.
     */
    private static TextLoadFragment load(FbActivity activity, String value) throws InterruptedException {
        TextLoadFragment.next = value;
        TextLoadFragment fragment = new TextLoadFragment();
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
        // With a null value nothing is ever shown, so in the failure case only isFinishing or the
        // round limit ends the loop.
        for (int i = 0; i < 100 && fragment.shown == null && !activity.isFinishing(); i++) {
            idle();
            Thread.sleep(20);
        }
        return fragment;
    }

    @Test
    public void loadFragmentSwapsLoadingForContent() throws Exception {
        FbActivity activity = startActivity();
        TextLoadFragment fragment = load(activity, "loaded");
        assertEquals("loaded", fragment.shown);
        // Both views come from the base fragment's own layout under rootView: success hides the
        // loading view and shows the content.
        assertEquals(View.GONE, fragment.rootView.findViewById(R.id.loading_view).getVisibility());
        assertEquals(View.VISIBLE, fragment.rootView.findViewById(R.id.content).getVisibility());
    }

    @Test
    public void failedLoadLeavesTheScreen() throws Exception {
        FbActivity activity = startActivity();
        TextLoadFragment fragment = load(activity, null);
        assertNull(fragment.shown);
        // A failed load finishes the hosting activity rather than showing an error inside it.
        assertTrue(activity.isFinishing());
    }
}
