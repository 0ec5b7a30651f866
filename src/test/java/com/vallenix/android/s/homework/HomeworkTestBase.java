package com.vallenix.android.s.homework;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentActivity;

import com.vallenix.android.s.data.User;

import org.junit.After;
import org.junit.Before;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Accounts;
import backend.Homework;
import backend.StandInBackend;
import unnamed.AccountManager;
import unnamed.ApiRequest;
import unnamed.Config;

/** The stand-in backend in-process, a logged-in student ("me") and a teacher, for the homework tests. */
public abstract class HomeworkTestBase {
    StandInBackend backend;
    Homework homework;
    Accounts.Account me;
    Accounts.Account teacher;
    private final List<ActivityController<?>> screens = new ArrayList<ActivityController<?>>();

    @Before
    public void startBackend() throws Exception {
        backend = new StandInBackend(0).start();
        homework = backend.homework;
        Config.getInstance().setRestApiHost(backend.getHost());
        teacher = user("13800000000", "王老师");
        me = user("13900000000", "小明");
        backend.accounts.sessions.put("sid-me", me.id);
        AccountManager.setSessionId("sid-me");
        AccountManager.setUser(new User(me.id, me.nickname, null));
    }

    /** Starts a screen; it is closed after the test, so its broadcast receiver goes with it. */
    <T extends Activity> T launch(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent);
        screens.add(screen);
        return screen.setup().get();
    }

    @After
    public void stopBackend() {
        for (ActivityController<?> screen : screens) {
            screen.pause().stop().destroy();
        }
        AccountManager.setUser(null);
        backend.stop();
    }

    Accounts.Account user(String phone, String nickname) {
        Accounts.Account a = backend.accounts.addUser(phone, "secret1");
        a.nickname = nickname;
        return a;
    }

    static void await(BooleanSupplier done) throws InterruptedException {
        for (long end = System.currentTimeMillis() + 20000; !done.getAsBoolean(); Thread.sleep(10)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
        }
    }

    /** The shown dialog of that class over the activity. */
    static Dialog dialog(FragmentActivity activity, Class<? extends DialogFragment> type) {
        shadowOf(Looper.getMainLooper()).idle();
        return ((DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(type.getName())).getDialog();
    }

    /** Moves the server's clock on a second, so what happens next is later. */
    void later() {
        backend.accounts.clockOffset += 1000;
    }

    /** The extras a screen of one group is opened with: the group as the server gives it. */
    Intent groupIntent(Homework.Group group) throws Exception {
        String json = (String) new ApiRequest(Config.getInstance().getUrl("/homework/groups/" + group.id), null).syncCall();
        return new Intent().putExtra("group_info", json);
    }
}
