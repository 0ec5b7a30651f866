/*
 * Runs the whole app by hand against a backend already running outside the test, and prints screen
 * texts without asserting anything. Each next screen is built from the intent the application
 * recorded as started. run alternates idling the main looper with real sleeps so the app's network
 * threads can answer. print walks the visible view tree.
 */
package unnamed;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.vallenix.android.s.activity.home.MainActivity;
import com.vallenix.android.s.activity.portal.LoginActivity;
import com.vallenix.android.s.activity.portal.LoginRegisterActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * Starts the app in its host (Robolectric) against the stand-in backend running as the README
 * starts it: mvn -B -q test -Dtest=AppRun -Dhost=127.0.0.1:8080 (its name keeps it out of the
 * test suite). The launcher LoginRegisterActivity opens the login screen, the seeded account logs
 * in, and the home screen that opens is run for a few seconds; each screen's texts are printed.
 */
@RunWith(RobolectricTestRunner.class)
public class AppRun {
    @Test
    public void run() throws Exception {
        // The host comes from a system property and defaults to the local address the backend is
        // started on.
        Config.getInstance().setRestApiHost(System.getProperty("host", "127.0.0.1:8080"));
        LoginRegisterActivity entry = Robolectric.buildActivity(LoginRegisterActivity.class).setup().visible().get();
        print(entry);
        entry.findViewById(R.id.s_login_button).performClick();
        // The login button only records an intent, so the login screen is built from it here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, started()).setup().visible().get();
        // Lets pending main-looper work settle, so the pager has created its first page before it
        // is looked up.
        run(0);
        // This is the tag FragmentPagerAdapter gives the page at position 0 of the pager.
        PasswordLoginFragment page = (PasswordLoginFragment) login.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + R.id.login_pager + ":0");
        // Phone and password come from system properties, with defaults for the seeded account.
        page.accountInput.getInputView().setText(System.getProperty("phone", "13800138000"));
        page.passwordInput.getInputView().setText(System.getProperty("password", "xuexi123"));
        page.loginButton.performClick();
        // Polls up to 100 rounds of 100 ms until login has set the app's user; if it never does,
        // the loop ends and the screen is printed anyway.
        for (int i = 0; i < 100 && AccountManager.getUser() == null; i++) {
            run(100);
        }
        print(login);
        MainActivity home = Robolectric.buildActivity(MainActivity.class, started()).setup().visible().get();
        // Thirty rounds, about three seconds, for the home screen to load.
        for (int i = 0; i < 30; i++) {
            run(100);
        }
        print(home);
    }

    private static Intent started() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** Runs the main looper for that long (the app's calls answer on their own threads meanwhile). */
    private static void run(long millis) throws InterruptedException {
        // idleFor moves Robolectric's clock and runs what falls due, and the sleep gives the
        // network threads real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
        Thread.sleep(millis);
    }

    private static void print(Activity screen) {
        StringBuilder texts = new StringBuilder(screen.getClass().getSimpleName()).append(':');
        collect(screen.getWindow().getDecorView(), texts);
        System.out.println(texts);
    }

    private static void collect(View view, StringBuilder texts) {
        // A hidden view is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty texts are left out, so only TextViews with text show in brackets.
        if (view instanceof TextView && ((TextView) view).length() > 0) {
            texts.append(" [").append(((TextView) view).getText()).append(']');
        }
        // The instanceof check in the condition makes a leaf view end the loop at once.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), texts);
        }
    }
}
