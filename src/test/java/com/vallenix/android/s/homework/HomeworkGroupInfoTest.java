/*
 * Drives the group-info, member-list and name-card screens against the in-process backend. Each
 * test seeds a group through the Homework model and opens HomeworkGroupInfoActivity with
 * groupIntent. It then polls with await until the asynchronous load reaches the views. Assertions
 * also read the shared backend model, such as group.members, to prove that a click reached the
 * server and did not only change the screen. Screens started from the info screen are taken from
 * Robolectric's record of started intents and launched by hand, and a result is handed back with
 * receiveResult.
 */
package com.vallenix.android.s.homework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.vallenix.android.common.ui.bar.TextBackBar;
import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.SectionItemTextCell;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import backend.Homework;
import unnamed.AvatarLabelView;
import unnamed.DetailTipFragment;
import unnamed.TitledTipFragment;

/** Jobs H3 (group info and leaving), H4 (members, paged) and H5 (my name card). */
public class HomeworkGroupInfoTest extends HomeworkTestBase {

    /**
     * groupIntent fetches the group over HTTP, so the group must already exist in the backend;
     * setup has run on the returned screen, but its network-loaded content still needs await.
     */
    private HomeworkGroupInfoActivity info(Homework.Group group) throws Exception {
        return launch(HomeworkGroupInfoActivity.class, groupIntent(group)).get();
    }

    /**
     * The cast throws ClassCastException if cellId names a view that is not a SectionItemTextCell.
     */
    private static String content(Activity activity, int cellId) {
        return ((SectionItemTextCell) activity.findViewById(cellId)).getContentView().getText().toString();
    }

    @Test
    public void infoShowsMyNameCardAndTheMembersAndLeavingTakesTheGroupOffMyList() throws Exception {
        final Homework.Group group = homework.addGroup(teacher, "数学作业群", null);
        homework.join(group, user("13900000001", "小红"));
        homework.join(group, me);
        homework.join(group, user("13900000002", "小刚"));
        final HomeworkGroupInfoActivity info = info(group);
        // Waits on both texts, so the id, description and member-view assertions run only once the
        // screen has been filled.
        await(20, () -> "小明".equals(content(info, R.id.group_name_cell)) && "3人".equals(content(info, R.id.section_title_item)));
        assertEquals(String.valueOf(group.id), content(info, R.id.group_id_cell));
        // The group was created with a null description, so the description view shows the
        // placeholder text.
        assertEquals("暂无简介", ((SectionItemTextCell) info.findViewById(R.id.group_desc_cell)).getDescView().getText().toString());
        // The members section holds one child view per member: three joined, three children.
        assertEquals(3, ((ViewGroup) info.findViewById(R.id.section_members_item)).getChildCount());
        // A member sees no join button; the join flow in HomeworkGroupsTest checks the opposite
        // case.
        assertEquals(View.GONE, info.findViewById(R.id.group_join_button).getVisibility());

        info.findViewById(R.id.group_exit_button).performClick();
        // Leaving is confirmed with the dialog's secondary button; dialog idles the looper first,
        // so the fragment shown by the exit click is attached.
        dialog(info, DetailTipFragment.class).findViewById(R.id.btn_secondary).performClick();
        await(20, info::isFinishing);
        // Checks the backend's member map, not the screen, so the leave is known to have reached
        // the server.
        assertFalse(group.members.containsKey(me.id));
        assertEquals(HomeworkGroupListActivity.class.getName(), shadowOf(info).getNextStartedActivity().getComponent().getClassName());
        final HomeworkGroupListActivity list = launch(HomeworkGroupListActivity.class, null).get();
        await(20, () -> list.emptyTipView.getVisibility() == View.VISIBLE);
    }

    /**
     * An empty name card makes the info screen prompt for one in a TitledTipFragment.
     */
    @Test
    public void aMemberWithoutANameCardIsAskedForOne() throws Exception {
        Homework.Group group = homework.addGroup(teacher, "英语作业群", "单词");
        // join returns my membership, and clearing its nameCard is what triggers the prompt.
        homework.join(group, me).nameCard = "";
        final HomeworkGroupInfoActivity info = info(group);
        // A one-element array lets the lambda store the dialog it finds, since locals captured by
        // a lambda must be effectively final.
        final Dialog[] ask = new Dialog[1];
        // Loops until the fragment exists and its dialog is non-null; the && short-circuits, so
        // dialog is only asked once the tag lookup succeeds.
        await(20, () -> info.getSupportFragmentManager().findFragmentByTag(TitledTipFragment.class.getName()) != null
                && (ask[0] = dialog(info, TitledTipFragment.class)) != null);
        assertFalse(ask[0].findViewById(R.id.btn_secondary).isEnabled()); // nothing typed yet
        ((EditText) ask[0].findViewById(R.id.input)).setText(" 韩梅梅 ");
        // The typed text is padded with spaces, and both the cell and the backend are expected to
        // hold it trimmed.
        ask[0].findViewById(R.id.btn_secondary).performClick();
        await(20, () -> "韩梅梅".equals(content(info, R.id.group_name_cell)));
        assertEquals("韩梅梅", group.members.get(me.id).nameCard);
    }

    @Test
    public void membersLoadPageByPageUntilTheLast() throws Exception {
        Homework.Group group = homework.addGroup(teacher, "物理作业群", null);
        homework.join(group, me);
        for (int i = 1; i < 20; i++) {
            homework.join(group, user("1370000000" + (i < 10 ? "0" : "") + i, "同学" + i));
        }
        final HomeworkGroupInfoActivity info = info(group);
        // A non-null members field means the section has received its first page.
        await(20, () -> info.memberSectionView.members != null);
        // The section click records an intent in place of starting the screen, so it is launched
        // by hand with that intent.
        info.memberSectionView.performClick();
        Intent next = shadowOf(info).getNextStartedActivity();
        final HomeworkGroupMemberListActivity members = launch(HomeworkGroupMemberListActivity.class, next).get();
        // 15 of the 20 arrive with the section, so one more page remains and canLoadMore must be
        // true.
        assertEquals(15, members.adapter.getDataCount()); // the section's page, without asking again
        assertTrue(members.listView.canLoadMore);
        AvatarLabelView first = (AvatarLabelView) members.adapter.getView(0, null, members.listView);
        assertEquals("小明", first.nameText.getText().toString());

        // Selecting the last row asks for the next page; the remaining 5 bring the count to 20 and
        // loading then stops.
        members.listView.setSelection(members.adapter.getCount() - 1);
        await(20, () -> members.adapter.getDataCount() == 20);
        assertFalse(members.listView.canLoadMore);
        // Position 19 holds the last classmate added by the loop.
        assertEquals("同学19", ((AvatarLabelView) members.adapter.getView(19, null, members.listView)).nameText.getText().toString());
    }

    @Test
    public void myNameCardIsCheckedSavedAndReturned() throws Exception {
        final Homework.Group group = homework.addGroup(teacher, "化学作业群", null);
        homework.join(group, me);
        final HomeworkGroupInfoActivity info = info(group);
        // Waits until the card is on screen so the click below opens the card screen with the
        // current value.
        await(20, () -> "小明".equals(content(info, R.id.group_name_cell)));
        info.nameCell.performClick();
        Intent open = shadowOf(info).getNextStartedActivity();
        final HomeworkGroupNameCardActivity card = launch(HomeworkGroupNameCardActivity.class, open).get();
        assertEquals("小明", card.nameEdit.getText().toString());
        TextBackBar bar = (TextBackBar) card.findViewById(R.id.back_bar);

        // Only spaces count as empty: a toast is shown and the screen stays open.
        card.nameEdit.setText("   ");
        bar.getRightTextView().performClick();
        assertEquals("请输入名片", ShadowToast.getTextOfLatestToast());
        assertFalse(card.isFinishing());

        card.nameEdit.setText("李小明");
        bar.getRightTextView().performClick();
        // Saving goes to the backend before the screen finishes, hence the wait.
        await(20, card::isFinishing);
        assertEquals("李小明", group.members.get(me.id).nameCard);
        assertEquals(Activity.RESULT_OK, shadowOf(card).getResultCode());
        // The separately launched screens are not linked, so the card screen's result intent is
        // delivered to the info screen by hand.
        shadowOf(info).receiveResult(open, Activity.RESULT_OK, shadowOf(card).getResultIntent());
        assertEquals("李小明", content(info, R.id.group_name_cell));
    }
}
