/*
 * Tests the group list and finding a group by its number. Each test seeds groups and memberships
 * in the backend, launches HomeworkGroupListActivity and polls until the adapter or the empty tip
 * reflects the server. later() spaces events by a second of server time, so their order by time is
 * fixed. Search goes through the title bar's right button and a SubtitleTipFragment dialog. A hit
 * starts HomeworkGroupInfoActivity in join mode.
 */
package com.vallenix.android.s.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.vallenix.android.s.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Homework;
import unnamed.StatisticItemView;
import unnamed.SubtitleTipFragment;

/** Jobs H1 (the groups list) and H2 (find a group by its number and join it). */
public class HomeworkGroupsTest extends HomeworkTestBase {

    /**
     * Builds a fresh row with no convertView, so its texts can be read without laying out or
     * recycling the ListView's children.
     */
    private static StatisticItemView row(HomeworkGroupListActivity list, int position) {
        return (StatisticItemView) list.adapter.getView(position, null, list.listView);
    }

    /**
     * Returns as soon as the search is sent; callers must await its toast or started screen.
     */
    private static void search(HomeworkGroupListActivity list, String number) {
        list.titleBar.getRightTextView().performClick();
        // dialog idles the looper so the dialog shown by the click is attached before it is looked
        // up.
        Dialog dialog = dialog(list, SubtitleTipFragment.class);
        ((EditText) dialog.findViewById(R.id.input)).setText(number);
        dialog.findViewById(R.id.btn_secondary).performClick();
    }

    /**
     * maths gets two homeworks a second after the joins and english a bulletin a second later
     * still; english is therefore the newer group in row 0 with the bulletin prefix and no count,
     * and maths shows 2.
     */
    @Test
    public void groupsShowNewHomeworkCountsAndBulletinsAndPullToRefreshReloads() throws Exception {
        Homework.Group maths = homework.addGroup(teacher, "数学作业群", "每天一练");
        Homework.Group english = homework.addGroup(teacher, "英语作业群", null);
        homework.join(maths, me);
        homework.join(english, me);
        later();
        homework.publish(maths, "第一课", 10);
        homework.publish(maths, "第二课", 8);
        later();
        homework.setBulletin(english, "周五交作业");
        final HomeworkGroupListActivity list = launch(HomeworkGroupListActivity.class, null).get();
        await(20, () -> list.adapter.getCount() == 2);
        assertEquals("作业群", list.titleBar.getTitle().toString());
        assertEquals("【有新公告】英语作业群", row(list, 0).titleText.getText().toString());
        // The subtitle joins the owner's nickname with a label for an update made today.
        assertEquals("王老师 今天更新", row(list, 0).subtitleText.getText().toString());
        // A group with no new homework hides its count view instead of showing 0.
        assertEquals(View.GONE, row(list, 0).valueText.getVisibility());
        assertEquals("数学作业群", row(list, 1).titleText.getText().toString());
        assertEquals("2", row(list, 1).valueText.getText().toString());

        later();
        homework.publish(english, "阅读", 5);
        list.refreshLayout.setDurationToClose(0); // Robolectric's clock stands still while the header scrolls
        // Starts a pull-to-refresh as if the user had pulled; the wait ends only once english
        // shows its 1 new homework and refreshing has stopped.
        list.refreshLayout.autoRefresh(true, 0);
        await(20, () -> "1".equals(row(list, 0).valueText.getText().toString()) && !list.refreshLayout.isRefreshing());
    }

    @Test
    public void withoutGroupsTheEmptyTipShowsAndAnUnknownNumberFindsNothing() throws Exception {
        final HomeworkGroupListActivity list = launch(HomeworkGroupListActivity.class, null).get();
        await(20, () -> list.emptyTipView.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, list.listView.getVisibility());
        assertTrue(list.emptyTipView.messageView.getText().toString().endsWith("还没作业群？邀请老师建群"));

        // No group has this number; the app answers with a toast and starts no screen.
        search(list, "424242");
        await(20, () -> "没有结果".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(null, shadowOf(list).getNextStartedActivity());
    }

    @Test
    public void aGroupFoundByItsNumberCanBeJoined() throws Exception {
        final Homework.Group physics = homework.addGroup(teacher, "物理作业群", "实验报告");
        final HomeworkGroupListActivity list = launch(HomeworkGroupListActivity.class, null).get();
        await(20, () -> list.emptyTipView.getVisibility() == View.VISIBLE);
        search(list, String.valueOf(physics.id));
        final Intent[] next = new Intent[1];
        // The screen is started only after the search answers, so the intent is polled for and
        // kept in the array.
        await(20, () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        // The defaults passed are the opposite of the expected values, so a missing extra fails
        // the assertion.
        assertTrue(next[0].getBooleanExtra("is_for_join", false));
        assertFalse(next[0].getBooleanExtra("already_join", true));

        HomeworkGroupInfoActivity info = launch(HomeworkGroupInfoActivity.class, next[0]).get();
        assertEquals("物理作业群", ((TextView) info.findViewById(R.id.group_name_text)).getText().toString());
        assertEquals("王老师", ((TextView) info.findViewById(R.id.group_owner_text)).getText().toString());
        // In join mode both the member section and the exit button are hidden.
        assertEquals(View.GONE, info.memberSectionView.getVisibility());
        assertEquals(View.GONE, info.findViewById(R.id.group_exit_button).getVisibility());
        final TextView join = (TextView) info.findViewById(R.id.group_join_button);
        assertEquals("加入作业群", join.getText().toString());
        join.performClick();
        // The button text changes only after the backend has accepted the join.
        await(20, () -> "进入作业群".equals(join.getText().toString()));
        // Joining through the app gives me a name card equal to my nickname.
        assertEquals("小明", physics.members.get(me.id).nameCard);
    }
}
