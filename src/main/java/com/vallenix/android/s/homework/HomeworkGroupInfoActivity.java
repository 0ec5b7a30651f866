/*
 * Shows one homework group, parsed from the "group_info" extra, in one of two modes picked by
 * "is_for_join". In member mode it shows the name card, the member section and the exit button. In
 * join mode it shows only the join or enter button. Dialog results come back as
 * "DIALOG_BUTTON_CLICKED" broadcasts: a text-input dialog saves a new name card after validation
 * and a forbidden-word check, and a detail dialog quits the group. Listeners and API objects are
 * built with this activity, and an edited name card comes back through onActivityResult with
 * request code 1.
 */
package com.vallenix.android.s.homework;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.s.ui.discovery.GroupMemberSectionLoadApi;
import com.vallenix.android.s.ui.discovery.HomeworkGroupMemberSectionView;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.exception.NotLoginException;

import unnamed.AccountManager;
import unnamed.BroadcastConfig;
import unnamed.DetailTipFragment;
import unnamed.DialogResult;
import unnamed.ForbiddenWordFilter;
import unnamed.HomeworkGroupMemberSectionViewDelegate;
import unnamed.InputValidator;
import unnamed.JsonMapper;
import unnamed.LogUtils;
import unnamed.RequestHost;
import unnamed.TitledTipFragment;
import unnamed.ToastUtils;
import unnamed.ViewId;

public class HomeworkGroupInfoActivity
        extends BaseActivity {

    @ViewId(R.id.layer)
    private View rootLayout;

    @ViewId(R.id.back_bar)
    private BackBar backBar;

    @ViewId(R.id.group_name_text)
    private TextView groupNameView;
    @ViewId(R.id.group_owner_text)
    private TextView ownerNameView;
    @ViewId(R.id.group_id_cell)
    private SectionItemTextCell idCell;
    @ViewId(R.id.group_desc_cell)
    private SectionItemTextCell descCell;

    @ViewId(R.id.group_name_cell)
    SectionItemTextCell nameCell;

    @ViewId(R.id.group_join_button)
    private TextView joinButton;
    @ViewId(R.id.group_exit_button)
    private TextView exitButton;

    @ViewId(R.id.group_member_section_view)
    HomeworkGroupMemberSectionView memberSectionView;

    // the group info passed in the intent
    HomeworkGroupInfo groupInfo;
    /**
     * Filled in onActivityResult from the JSON in the result's "name" extra.
     */
    HomeworkGroupNameCard nameCard;

    private boolean isForJoin;
    /**
     * Read from "already_join"; updateJoinButton derives the button text from it, so call that
     * method again after this value changes.
     */
    boolean alreadyJoined;

    private HomeworkGroupMemberSectionViewDelegate memberDelegate = new GroupMembersClickDelegate(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If the extra fails to parse, the activity finishes before any view is set up, so the
            // rest of onCreate can assume groupInfo came from the intent.
            groupInfo = JsonMapper.fromJson(getIntent().getStringExtra("group_info"), HomeworkGroupInfo.class);
        } catch (Exception e) {
            finish();
            return;
        }

        isForJoin = getIntent().getBooleanExtra("is_for_join", false);
        alreadyJoined = getIntent().getBooleanExtra("already_join", false);

        backBar.setTitle(R.string.homework_group_info_title);

        groupNameView.setText(groupInfo.getName());
        // A group without an owner shows an empty owner line, not a null nickname.
        ownerNameView.setText(groupInfo.getOwner() != null ? groupInfo.getOwner().getNickName() : "");
        idCell.setContent(String.valueOf(groupInfo.getId()));
        // The description line is always shown; a null or empty description gets placeholder text.
        descCell.getDescView().setVisibility(View.VISIBLE);
        if (groupInfo.getDesc() != null && !groupInfo.getDesc().isEmpty()) {
            descCell.setDescText(groupInfo.getDesc());
        } else {
            descCell.setDescText("暂无简介");
        }

        nameCell.setOnClickListener(new NameCardCellClickListener(this));
        joinButton.setOnClickListener(new JoinButtonClickListener(this));
        exitButton.setOnClickListener(new ExitButtonClickListener(this));

        if (!isForJoin) {
            // Deleted groups skip the NameCardLoadApi request, but their members are
            // still loaded. A NotLoginException is reported and setup goes on.
            if (!groupInfo.isDeleted()) {
                try {
                    int userId = AccountManager.getInstance().getLoginUserId();
                    // Passing the activity as the host lets the response be handled against this
                    // screen.
                    new NameCardLoadApi(this, groupInfo.getId(), userId).call(this);
                } catch (NotLoginException e) {
                    LogUtils.error(this, "", e);
                }
            }

            memberSectionView.setVisibility(View.VISIBLE);
            memberSectionView.setDelegate(memberDelegate);
            if (groupInfo != null) {
                int groupId = groupInfo.getId();
                int userId = AccountManager.getInstance().getUserId();
                // loads the group's members into the section view
                new GroupMemberSectionLoadApi(memberSectionView, userId, groupId).call((RequestHost) null);
            }
            joinButton.setVisibility(View.GONE);
            exitButton.setVisibility(View.VISIBLE);
            idCell.setDividerVisible(true);
        } else {
            nameCell.setVisibility(View.GONE);
            memberSectionView.setVisibility(View.GONE);
            idCell.setDividerVisible(false);
            updateJoinButton();
            // Runs after updateJoinButton so the button text matches alreadyJoined; a quick join
            // clicks the button itself only for a group the user has not joined yet.
            if (!alreadyJoined && getIntent().getBooleanExtra("quick_join", false)) {
                joinButton.performClick();
            }
        }
    }

    /**
     * The same button serves as join or enter, chosen only by alreadyJoined.
     */
    final void updateJoinButton() {
        if (alreadyJoined) {
            joinButton.setText(getResources().getString(R.string.homework_group_enter));
        } else {
            joinButton.setText(getResources().getString(R.string.homework_group_join));
        }
    }

    @Override
    protected final int getLayoutId() {
        return R.layout.activity_homework_group_info;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();

        ThemePlugin.getInstance().setBackgroundColor(rootLayout, R.color.homework_screen_bg);
        ThemePlugin.getInstance().setBackgroundColor(joinButton, R.color.color_action_accent);

        ThemePlugin.getInstance().setTextColor(groupNameView, R.color.text_secondary);
        ThemePlugin.getInstance().setTextColor(ownerNameView, R.color.section_content_text);

        ThemePlugin.getInstance().setTextColor(joinButton, R.color.btn_primary_text);
        ThemePlugin.getInstance().setBackgroundDrawable(exitButton, R.drawable.section_cell_bg_selector);
        ThemePlugin.getInstance().setTextColor(exitButton, R.color.exit_button_text);
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        // Without this action the dialog results below would never reach onBroadcast.
        return super.configureReceiver().addAction("DIALOG_BUTTON_CLICKED", this);
    }

    @Override
    public final void onBroadcast(Intent intent) {
        if (intent.getAction().equals("DIALOG_BUTTON_CLICKED")) {
            DialogResult dialogIntent = new DialogResult(intent);
            if (dialogIntent.isFromDialog(this, TitledTipFragment.class)) {
                String content = dialogIntent.getArguments().getString("dialog.input.content");
                // If the input fails this check, nothing is sent and the dialog is not dismissed
                // here.
                if (InputValidator.check(this, content, 1)) {
                    if (ForbiddenWordFilter.getInstance().containsForbiddenWord(content)) {
                        ToastUtils.show(R.string.name_card_forbidden_word, false);
                        // Returns before the dismiss below, so the input dialog stays open and the
                        // user can change the name.
                        return;
                    }
                    // Dismissed only once the name passed both checks, then the card is saved
                    // under the current group id.
                    dialogManager.dismiss(TitledTipFragment.class);
                    new NameCardSaveApi(
                            this,
                            groupInfo.getId(),
                            new HomeworkGroupNameCard(content)).call(this);
                }
            } else if (dialogIntent.isFromDialog(this, DetailTipFragment.class)) {
                // Confirming the detail dialog quits the group for the current user id.
                int groupId = groupInfo.getId();
                new GroupQuitApi(this, groupId, AccountManager.getInstance().getUserId()).call(this);
            }
        } else {
            super.onBroadcast(intent);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result for request code 1 is read; a parse failure is logged and nameCell
        // keeps its old text.
        if (resultCode == RESULT_OK
                && requestCode == 1) {
            try {
                nameCard = JsonMapper.fromJson(
                        data.getStringExtra("name"), HomeworkGroupNameCard.class);
                nameCell.setContent(nameCard.getName());
            } catch (Exception e) {
                LogUtils.error(this, "", e);
            }
        }
        // The superclass is called for every result, including ones handled above.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
