/*
 * Base for the homework tests. Before each test it swaps in an empty backend, keeps its Homework
 * model in a field, and creates a teacher plus a logged-in student. user and later add accounts
 * and move time on, and groupIntent fetches a group the way its screens receive it.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;

import org.junit.Before;

import backend.Accounts;
import backend.Homework;
import unnamed.ApiRequest;
import unnamed.BackendTestCase;
import unnamed.Config;

/** A new stand-in backend each test, a logged-in student ("me") and a teacher, for the homework tests. */
public abstract class HomeworkTestBase extends BackendTestCase {
    Homework homework;
    Accounts.Account me;
    Accounts.Account teacher;

    @Before
    public void seed() throws Exception {
        freshBackend();
        homework = backend.homework;
        teacher = user("13800000000", "王老师");
        me = logIn("13900000000", "secret1", "小明");
        // logIn sets the nickname only on the app's side; setting it on the account too makes the
        // server's answers match.
        me.nickname = "小明";
    }

    Accounts.Account user(String phone, String nickname) {
        Accounts.Account a = backend.accounts.addUser(phone, "secret1");
        a.nickname = nickname;
        return a;
    }

    /** Moves the server's clock on a second, so what happens next is later. */
    void later() {
        backend.accounts.clockOffset += 1000;
    }

    /** The extras a screen of one group is opened with: the group as the server gives it. */
    Intent groupIntent(Homework.Group group) throws Exception {
        // A real synchronous HTTP GET to the backend, so the extra holds exactly the JSON the
        // server returns.
        String json = (String) new ApiRequest(Config.getInstance().getUrl("/homework/groups/" + group.id), null).syncCall();
        return new Intent().putExtra("group_info", json);
    }
}
