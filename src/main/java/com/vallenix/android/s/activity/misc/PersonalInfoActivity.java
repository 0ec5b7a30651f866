/*
 * Shows the signed-in user's profile page with avatar, nickname, account name and a phone-binding
 * row, all read from the AccountManager singleton in onCreate. Tapping the avatar picture opens an
 * image viewer, and tapping the rest of the avatar row runs an avatar-selection action. Nickname
 * edits go through startActivityForResult and are re-read when the editor returns. The avatar is
 * redrawn when an "update.avatar" broadcast arrives. The account row is rewritten by
 * updateListener once the phone-binding action reports it is done.
 */
package com.vallenix.android.s.activity.misc;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.util.ApeRegUtils;
import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.SectionItemTextCell;
import com.vallenix.android.uni.activity.base.BaseActivity;

import unnamed.AccountManager;
import unnamed.ActionCallback;
import unnamed.AvatarLoader;
import unnamed.BroadcastConfig;
import unnamed.ResourceHelper;
import unnamed.ThemeResources;
import unnamed.ViewId;

public class PersonalInfoActivity extends BaseActivity {

    @ViewId(R.id.cellAvatar)
    private SectionItemTextCell avatarCell;
    @ViewId(R.id.cellNickname)
    private SectionItemTextCell nicknameCell;
    @ViewId(R.id.cellAccount)
    private SectionItemTextCell accountCell;
    @ViewId(R.id.cellBindPhone)
    private SectionItemTextCell bindPhoneCell;

    @Override
    protected final int getLayoutRes() {
        return R.layout.activity_personal_info;
    }
    @Override
    protected final int getTitleRes() {
        return R.color.title_bar_bg;
    }

    @Override
    public final String getPageName() {
        return "Info";
    }

    @Override
    public final void onThemeChanged() {
        super.onThemeChanged();
        // Only the avatar's content view is re-themed here, after the base class has handled the
        // theme change.
        ThemePlugin.getInstance().applyTheme(avatarCell.getContentView());
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Two listeners are used: the cell's inner content view (the picture) opens a viewer, and
        // the cell itself starts avatar selection, so a tap on the picture is handled by the inner
        // listener.
        avatarCell.getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Activity activity = PersonalInfoActivity.this;
                String url = AccountManager.getInstance().getAvatarUrl();
                int color = ThemeResources.getThemeColor(PersonalInfoActivity.this, R.color.image_cover);
                // The viewer is addressed by a class-name string rather than a class literal; it
                // receives the avatar url, the theme's cover color and the default avatar drawable
                // id as extras.
                Intent intent = new Intent().setClassName(activity, "com.vallenix.android.uni.activity.addon.ImageActivity");
                intent.putExtra("url", url);
                intent.putExtra("cover_color", color);
                intent.putExtra("image_id", R.drawable.avatar_default);
                activity.startActivity(intent);
                ResourceHelper.getInstance().logClick("Info", "photo");
            }
        });
        avatarCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new SelectAvatarAction(PersonalInfoActivity.this).execute();
            }
        });
        nicknameCell.setContent(AccountManager.getInstance().getUser().getNickname());
        nicknameCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // request code 7 refreshes the nickname in onActivityResult
                startActivityForResult(new Intent(PersonalInfoActivity.this,
                        EditNickActivity.class), 7);
            }
        });
        String userName = AccountManager.getInstance().getUserName();
        // The name is prefixed with U+3000, the ideographic space; updateListener writes the same
        // format, so both writes look alike.
        accountCell.setContent("\u3000" + userName);
        AvatarLoader.applyUserAvatar(this, avatarCell.getContentView());
        // Only email accounts hide the phone-binding row and the account row's divider; the click
        // listener below is still attached to the hidden row.
        if (ApeRegUtils.getAccountType(userName) == ApeRegUtils.AccountType.EMAIL) {
            accountCell.setDividerVisible(false);
            bindPhoneCell.setVisibility(View.GONE);
        }
        bindPhoneCell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BindPhoneNumberAction action = new BindPhoneNumberAction(
                        PersonalInfoActivity.this);
                // When binding finishes, updateListener re-reads the user name so the account row
                // matches AccountManager.
                action.setOnActionCallback(updateListener);
                action.execute();
                ResourceHelper.getInstance().logClick("Info", "bindPhone");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The resultCode is not checked, so the nickname is re-read on any return from the editor,
        // including a cancelled one.
        if (requestCode == 7) {
            nicknameCell.setContent(AccountManager.getInstance().getUser().getNickname());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public final BroadcastConfig configureReceiver() {
        // Adds "update.avatar" to the base receiver's actions; onReceiveBroadcast only sees that
        // action because of this registration.
        return super.configureReceiver().addAction("update.avatar", this);
    }

    @Override
    public final void onReceiveBroadcast(Intent data) {
        // The base handler still runs afterwards for every action.
        if (data.getAction().equals("update.avatar")) {
            AvatarLoader.applyUserAvatar(this, this.avatarCell.getContentView());
        }
        super.onReceiveBroadcast(data);
    }

    /**
     * As a field initializer it already exists when onCreate hands it to the bind action; it
     * refreshes only the account row.
     */
    ActionCallback updateListener = new ActionCallback() {

        @Override
        public void onActionDone() {
            String userName = AccountManager.getInstance().getUserName();
            accountCell.setContent("\u3000" + userName);
        }
    };
}
