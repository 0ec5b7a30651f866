/*
 * Shared base for tests that run the app against the in-process backend. The backend is started
 * once per class and stopped after it. Before each test the app's config is aimed at it, and after
 * each test the screens the test launched are destroyed and the user is logged out. The helpers
 * seed users and sessions straight into the backend and launch screens. They also poll the main
 * looper until a condition holds, find dialogs and views, choose exercise options, count uploads
 * and make raw HTTP calls.
 */
package unnamed;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.s.data.User;
import com.vallenix.android.uni.ui.UniUbbView;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.net.HttpURLConnection;
import java.net.URL;
import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BooleanSupplier;
import java.util.function.Predicate;

import backend.Accounts;
import backend.StandInBackend;

/** Tests against the stand-in backend, started in-process once per test class; the app points at it. */
@RunWith(RobolectricTestRunner.class)
public abstract class BackendTestCase {
    /**
     * Static so the class-level hooks and static helpers share it; freshBackend replaces it, so
     * references to the old instance must not be kept.
     */
    protected static StandInBackend backend;
    /**
     * Counter for generated phones; being static, it keeps counting across the tests of a class.
     */
    private static long nextPhone = 13500000000L;
    /**
     * Filled by launch for each test, so closeAndLogOut can destroy what the test left open.
     */
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @BeforeClass
    public static void startBackend() throws Exception {
        // Port 0 is passed, and the host actually used is read back with getHost.
        backend = new StandInBackend(0).start();
    }

    @AfterClass
    public static void stopBackend() {
        backend.stop();
    }

    @Before
    public void pointAtBackend() {
        // Aims the app at the current backend before every test, whatever host an earlier test or
        // run left in Config.
        Config.getInstance().setRestApiHost(backend.getHost());
    }

    /** Closes the screens the test started and left open (their broadcast receivers go with them) and logs out. */
    @After
    public void closeAndLogOut() {
        for (ActivityController<?> screen : screens) {
            // Screens the test has already destroyed are skipped.
            if (!screen.get().isDestroyed()) {
                screen.pause().stop().destroy();
            }
        }
        // Logging out here means each test starts with no app user unless it logs one in.
        AccountManager.setUser(null);
    }

    /** For tests that need an empty backend each: replaces the backend by a new one without seed.json's content. */
    protected static void freshBackend() throws Exception {
        // The old backend is stopped before the new one starts; the host changes, so Config is
        // aimed anew.
        backend.stop();
        backend = new StandInBackend(0, false).start();
        Config.getInstance().setRestApiHost(backend.getHost());
    }

    /** A new user with a phone of its own and password "secret1", logged in as the app's user. */
    protected static Accounts.Account logIn(String nickname) {
        // Each call takes the next number, so users made this way never share a phone.
        return logIn(String.valueOf(nextPhone++), "secret1", nickname);
    }

    /** A new user of the backend, logged in as the app's user (nickname as the app holds it). */
    protected static Accounts.Account logIn(String phone, String password, String nickname) {
        Accounts.Account a = backend.accounts.addUser(phone, password);
        // The session is put straight into the backend's session map and given to the app, so no
        // login request is made; account id 7, for example, gets "sid-7".
        backend.accounts.sessions.put("sid-" + a.id, a.id);
        AccountManager.setSessionId("sid-" + a.id);
        // Only the app's User gets the nickname; the backend account keeps its own.
        AccountManager.setUser(new User(a.id, nickname, null));
        return a;
    }

    /** Starts a screen, which is closed after the test. */
    protected <T extends Activity> ActivityController<T> launch(Class<T> type, Intent intent) {
        // The controller is recorded before setup, so it is still closed after the test if setup
        // throws.
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup();
    }

    /** Runs the main looper until done holds; fails after a timeout. */
    protected static void await(BooleanSupplier done) {
        // A step of 0 runs only what is already due, without moving the clock.
        await(0, done);
    }

    /** As await(done), moving the clock on by stepMillis each round (so frames lay views out). */
    protected static void await(long stepMillis, BooleanSupplier done) {
        // The limit is 20 s of wall time; done is checked first, so a condition already true
        // returns without idling.
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); ) {
            // After each idle a real 10 ms sleep gives the backend's and the app's threads time to
            // answer.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(stepMillis));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                // Rethrown unchecked, as await declares no checked exception.
                throw new IllegalStateException(e);
            }
        }
    }

    /** The next screen started from the app. */
    protected static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The shown dialog of that class over the activity; null for none. */
    protected static Dialog dialog(FragmentActivity activity, Class<?> type) {
        // Idling first lets the transaction that showed the dialog commit, so its fragment can be
        // found.
        shadowOf(Looper.getMainLooper()).idle();
        // Looks the fragment up by its class name as tag, so it finds only dialogs shown under
        // that tag; a fragment whose dialog is not yet created also gives null.
        DialogFragment f = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName());
        return f == null ? null : f.getDialog();
    }

    /** The first view of the type under root that passes the test, or null. */
    protected static <T> T find(View root, Class<T> type, Predicate<T> test) {
        // Depth-first search in pre-order: root is tested before its children, and the first match
        // in child order wins.
        if (type.isInstance(root) && test.test(type.cast(root))) {
            return type.cast(root);
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            T found = find(((ViewGroup) root).getChildAt(i), type, test);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The option panel of the screen's question whose option is this text, or null. */
    protected static OptionPanel panelWith(Activity screen, String option) {
        // Matches a panel when one of its option views shows exactly this text.
        return find(screen.getWindow().getDecorView(), OptionPanel.class, p -> {
            for (UniUbbView v : p.getUbbViews()) {
                if (v.getText().toString().equals(option)) {
                    return true;
                }
            }
            return false;
        });
    }

    /**
     * Clicks the parent of the OptionView numbered index, the view that takes the click; with no
     * such number, find returns null and this throws NullPointerException.
     */
    protected static void choose(OptionPanel panel, int index) {
        ((View) find(panel, OptionView.class, v -> v.number == index).getParent()).performClick();
    }

    /** Waits for the screen's question with this option and chooses its option numbered index. */
    protected static void choose(Activity screen, String option, int index) {
        // The lambda's result is not kept, so the panel is looked up again once it exists.
        await(20, () -> panelWith(screen, option) != null);
        choose(panelWith(screen, option), index);
    }

    /** Counts the panel's ended uploads, in [0]. */
    static int[] countUploadEnds(ImageUploadPanel panel) {
        // The count lives in an array so the anonymous listener can increment it; the panel's
        // previous listener is replaced.
        final int[] ends = new int[1];
        panel.progressListener = new UploadProgressListener() {
            @Override
            public void onUploadStart() {
            }

            @Override
            public void onUploadEnd() {
                ends[0]++;
            }
        };
        return ends;
    }

    /** A JSON object of key, value pairs, in that order. */
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<String, Object>();
        // Reads key, value pairs; a key that is not a String throws ClassCastException, and an odd
        // count throws on the last key.
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** The backend's status for a GET of path, with that cookie (none: null). */
    static int status(String path, String cookie) throws Exception {
        // getResponseCode sends the request and returns the status, 4xx and 5xx included; a null
        // cookie sends no Cookie header.
        HttpURLConnection conn = (HttpURLConnection) new URL("http://" + backend.getHost() + path).openConnection();
        if (cookie != null) {
            conn.setRequestProperty("Cookie", cookie);
        }
        return conn.getResponseCode();
    }
}
