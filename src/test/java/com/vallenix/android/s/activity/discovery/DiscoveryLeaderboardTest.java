/*
 * Runs the leaderboard screen and the like calls against a backend seeded afresh for each test.
 * seed builds three students in phase 1 and logs one in on both the backend and the client. The UI
 * tests build LeaderBoardActivity with Robolectric and await the asynchronously loaded rows, then
 * lay the list out so the rows exist as child views. The like test calls LikeApi directly and
 * checks the HTTP statuses.
 */
package com.vallenix.android.s.activity.discovery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.User;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.data.discovery.leaderboard.LikeItem;
import com.vallenix.android.s.ui.bar.SwitchTabView;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import unnamed.BackendTestCase;
import backend.Accounts;
import unnamed.AccountManager;
import unnamed.LikeApi;
import unnamed.LikeListApi;
import unnamed.ResourceHelper;
import unnamed.ShareDialog;
import unnamed.ShareTarget;

/** Job D3 (leaderboards) against the stand-in backend, and the rules it rests on. */
public class DiscoveryLeaderboardTest extends BackendTestCase {
    /**
     * me is the logged-in student; other is used to like from a second session.
     */
    private Accounts.Account me;
    private Accounts.Account other;

    /** A backend of its own, whose phase 1 has three students: 小红 50 (中学乙), 小刚 40 and me, 小明, 30 (both 中学甲). */
    @Before
    public void seed() throws Exception {
        freshBackend();
        // ResourceHelper is a shared singleton, so its trialMode is reset to false for every test.
        ResourceHelper.getInstance().trialMode = false;
        me = student("小明", 101, "中学甲", 30);
        other = student("小红", 102, "中学乙", 50);
        // The third student is not kept; it only adds to the ranks and to the first school's
        // total.
        student("小刚", 101, "中学甲", 40);
        logIn(me);
    }

    private Accounts.Account student(String nickname, int schoolId, String school, int answered) {
        // The phone number grows with the user count, so each is unique; for example, with no
        // users yet the first is "13900000" and the next "13900001".
        Accounts.Account a = backend.accounts.addUser("1390000" + backend.accounts.users.size(), "secret1");
        a.nickname = nickname;
        a.phaseId = 1;
        Map<String, Object> info = new LinkedHashMap<String, Object>();
        // A school entry is a list of places: the city first, then the school, each an id and name
        // map.
        info.put("school", Arrays.asList(place(1, "北京"), place(schoolId, school)));
        a.phaseInfos.put("1", info);
        Map<String, Object> exercise = new LinkedHashMap<String, Object>();
        exercise.put("questionCount", answered);
        // The recorded questionCount is what the talent ranking and the school totals add up.
        backend.aboutAndHistory.addExercise(a.id, exercise);
        return a;
    }

    private static Map<String, Object> place(int id, String name) {
        Map<String, Object> p = new LinkedHashMap<String, Object>();
        p.put("id", id);
        p.put("name", name);
        return p;
    }

    private static void logIn(Accounts.Account a) {
        // The backend session and the client's session id must agree; with no session the backend
        // answers 401, as the like test shows.
        backend.accounts.sessions.put("sid-" + a.id, a.id);
        AccountManager.setSessionId("sid-" + a.id);
        AccountManager.setUser(new User(a.id, a.nickname, null));
        // The client's phase decides which phase's leaderboard the screen asks for.
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(a.phaseId));
    }

    /** The list's rows, laid out (row i at child 1 + i, after the header). */
    private static ListView list(android.support.v4.app.Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        // Measuring and laying out at a fixed 480x3000 makes the ListView create a child view for
        // every row; without it getChildAt returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 3000);
        return list;
    }

    private static int rows(android.support.v4.app.Fragment fragment) {
        ListView list = (ListView) fragment.getView().findViewById(R.id.list);
        // Returns -1 while no adapter is set, so an unloaded list differs from an empty one (0).
        // The wrapped adapter's count leaves out the header.
        return list.getAdapter() == null ? -1 : ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    private static String text(ListView list, int row, int id) {
        // Child 0 is the header, so row r sits at child r + 1.
        return ((TextView) list.getChildAt(1 + row).findViewById(id)).getText().toString();
    }

    @Test
    public void talentAndSchoolRanksShowALikeCountsAndTheListIsShared() throws Exception {
        // A package with an ACTION_SEND image handler is installed so the share dialog lists it as
        // its first target.
        PackageInfo wechat = new PackageInfo();
        wechat.packageName = "com.tencent.mm";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(wechat);
        ResolveInfo send = new ResolveInfo();
        send.activityInfo = new ActivityInfo();
        send.activityInfo.packageName = "com.tencent.mm";
        send.activityInfo.name = "com.tencent.mm.ui.tools.ShareImgUI";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("image/*"), send);
        // A share image for phase 1 is what makes the share button appear; phase 2 has none in the
        // third test.
        backend.leaderboards.shareImageIds.put(1, "talents1");
        final LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();

        // talents, most answered first; my own row stands out; the top student heads the list
        await(() -> rows(activity.xueBaFragment) == 3);
        ListView talents = list(activity.xueBaFragment);
        assertEquals("小红", text(talents, 0, R.id.talent_rank_nickname));
        assertEquals("50", text(talents, 0, R.id.talent_rank_answer_count));
        assertEquals("小明", text(talents, 2, R.id.talent_rank_nickname));
        // Child 3 is row 2, the logged-in student's row, drawn with its own background colour.
        assertEquals(0xFFFFF3C4, ((ColorDrawable) talents.getChildAt(3).getBackground()).getColor());
        // Child 0, the header, names the top student.
        assertEquals("小红", ((TextView) talents.getChildAt(0).findViewById(R.id.user_nick_name)).getText().toString());

        // answering more and refreshing ranks me first
        Map<String, Object> exercise = new LinkedHashMap<String, Object>();
        // 30 + 25 = 55 answers moves the logged-in student above the 50 at the top.
        exercise.put("questionCount", 25);
        backend.aboutAndHistory.addExercise(me.id, exercise);
        // The footer button reloads the ranks from the backend.
        talents.findViewById(R.id.rank_footer_button).performClick();
        await(() -> "小明".equals(text(list(activity.xueBaFragment), 0, R.id.talent_rank_nickname)));

        // the list has a share picture, so it can be shared: to WeChat as a page
        await(() -> activity.titleBar.getRightButton().getVisibility() == View.VISIBLE);
        activity.titleBar.getRightButton().performClick();
        // Idling the main looper commits the dialog fragment so it can be found by tag.
        shadowOf(Looper.getMainLooper()).idle();
        ShareDialog dialog = (ShareDialog) activity.getSupportFragmentManager().findFragmentByTag(ShareDialog.class.getName());
        ViewGroup targets = (ViewGroup) ((ViewGroup) dialog.getDialog().findViewById(R.id.item_container)).getChildAt(0);
        assertEquals("微信好友", ((ShareTarget) targets.getChildAt(0).getTag()).label);
        targets.getChildAt(0).performClick();
        final Intent[] sent = new Intent[1];
        await(() -> (sent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        // The share extras carry the list's title and a description naming the new leader.
        assertEquals("学霸榜", sent[0].getStringExtra("_wxobject_title"));
        assertEquals("学霸榜第一名：小明", sent[0].getStringExtra("_wxobject_description"));

        // schools by their students' answers; mine is marked; a like counts on the server
        activity.titleBar.getLeftTab().performClick();
        await(() -> activity.xiaoBaFragment.getView() != null && rows(activity.xiaoBaFragment) == 2);
        ListView schools = list(activity.xiaoBaFragment);
        assertEquals("中学甲", text(schools, 0, R.id.main_rank_item_of_name));
        // The first school's total is 40 + 30 + 25 = 95; the second school's is 50.
        assertEquals("95题", text(schools, 0, R.id.main_rank_item_of_university_answer_count));
        // Child 1 (the logged-in student's school) shows the self marker; child 2 (the other
        // school) does not.
        assertEquals(View.VISIBLE, schools.getChildAt(1).findViewById(R.id.main_rank_item_self_marker).getVisibility());
        assertEquals(View.GONE, schools.getChildAt(2).findViewById(R.id.main_rank_item_self_marker).getVisibility());
        // Like counts arrive after the rows, so the test waits until row 1 shows 0.
        await(() -> "0".equals(text(list(activity.xiaoBaFragment), 1, R.id.main_rank_item_like)));
        TextView like = (TextView) list(activity.xiaoBaFragment).getChildAt(2).findViewById(R.id.main_rank_item_like);
        like.performClick();
        // The count goes up on the click itself, before the server has answered.
        assertEquals("1", like.getText().toString());
        // The server keys likes by "12:<school id>" and keeps the set of user ids who liked.
        await(() -> backend.leaderboards.likes.containsKey("12:102"));
        assertEquals(Arrays.asList(me.id), Arrays.asList(backend.leaderboards.likes.get("12:102").toArray()));
    }

    @Test
    public void likingASchoolTwiceCountsOnceAndNeedsASessionAndASchoolOnTheList() throws Exception {
        new LikeApi(102, 12).syncCall();
        // The same user liking twice counts once: two likes by me plus one by other give 2, not 3.
        new LikeApi(102, 12).syncCall();
        logIn(other);
        new LikeApi(102, 12).syncCall();
        @SuppressWarnings("unchecked")
        Map<Integer, LikeItem> likes = (Map<Integer, LikeItem>) new LikeListApi(12) {
            @Override
            protected void onSuccess(Map<Integer, LikeItem> result) {
            }
        }.syncCall();
        assertEquals(2, likes.get(102).getCount());
        // isLiked reflects the session making the list call, here other's.
        assertTrue(likes.get(102).isLiked());
        // School 103 is not on the list and the second argument 11 differs from 12, so both answer
        // 404.
        assertEquals(404, status(new LikeApi(103, 12)));
        assertEquals(404, status(new LikeApi(102, 11)));
        AccountManager.setSessionId(null);
        // With no session id the call is refused with 401.
        assertEquals(401, status(new LikeApi(102, 12)));
    }

    /**
     * Success maps to 200 and an HttpStatusException to its status code; any other exception fails
     * the test.
     */
    private static int status(LikeApi api) throws Exception {
        try {
            api.syncCall();
            return 200;
        } catch (HttpStatusException e) {
            return e.getStatusCode();
        }
    }

    @Test
    public void aPhaseNobodyAnsweredInIsNotRankedYetAndHasNothingToShare() throws Exception {
        // No student has answered in phase 2, so its ranking is empty.
        AccountManager.setUserInfo(UserInfo.buildUpdatePhase(2));
        final LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        await(() -> rows(activity.xueBaFragment) == 0);
        View header = list(activity.xueBaFragment).getChildAt(0);
        // An empty ranking fills the header with the not-yet-ranked text and shows its action.
        assertEquals(activity.getString(R.string.rank_on_the_way), ((TextView) header.findViewById(R.id.title)).getText());
        assertEquals(View.VISIBLE, header.findViewById(R.id.action).getVisibility());
        // With no share image for the phase, the share button is hidden.
        await(() -> activity.titleBar.getRightButton().getVisibility() == View.GONE);
        // tabs set again check their first tab
        activity.titleBar.setTabs(new String[] {"校霸榜", "学霸榜"});
        // Setting the same tabs a second time must leave the first tab's checked colour unchanged.
        int checked = ((TextView) activity.titleBar.getLeftTab()).getCurrentTextColor();
        activity.titleBar.setTabs(new String[] {"校霸榜", "学霸榜"});
        assertEquals(checked, ((TextView) activity.titleBar.getLeftTab()).getCurrentTextColor());
    }

    @Test
    public void aSwitchSoonAfterTheLastEndsWithItsOwnIndicator() {
        LeaderBoardActivity activity = Robolectric.buildActivity(LeaderBoardActivity.class).setup().get();
        SwitchTabView tabs = new SwitchTabView(activity);
        tabs.setTabNames(new String[] {"学霸榜", "校霸榜"});
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(tabs);
        tabs.selectTab(1);
        // The second selection comes 350 ms after the first, while the first may still be
        // switching.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(350));
        tabs.selectTab(0);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        ViewGroup indicators = (ViewGroup) tabs.findViewById(R.id.switch_tab_indicators);
        assertEquals(0, tabs.getCurrentIndex());
        assertEquals(View.VISIBLE, indicators.getChildAt(0).getVisibility());
        // After a full second, only the indicator of the final tab, index 0, remains visible.
        assertEquals(View.INVISIBLE, indicators.getChildAt(1).getVisibility());
    }
}
