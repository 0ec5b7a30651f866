/*
 * One row of a topic leaderboard, showing a user's rank, avatar, nickname, school and score.
 * bindStatus fills every field from a TopicUserStatus and its user. When the row belongs to the
 * current user, it picks a highlighted background and shows a marker icon. applyTheme sets the
 * orange text palette, the marker drawable and the avatar filter.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.TopicUserStatus;

import unnamed.ImageUrls;
import unnamed.StringUtils;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class TopicLeaderBoardAdapterItem extends FbLinearLayout {
    @ViewId(value = R.id.selected_icon)
    private ImageView selectedIcon;
    @ViewId(value = R.id.rank)
    private TextView rankText;
    @ViewId(value = R.id.avatar)
    private AsyncRoundImageView avatarView;
    @ViewId(value = R.id.title)
    private TextView nicknameText;
    @ViewId(value = R.id.school)
    public TextView schoolText;
    @ViewId(value = R.id.score)
    public TextView scoreText;

    public TopicLeaderBoardAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopicLeaderBoardAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicLeaderBoardAdapterItem(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.item_topic_leader_board, this);
        ViewInjector.inject(this, this);
    }

    /**
     * status and its user must be non-null. Every field is set on each call, so a reused row
     * carries nothing over from its previous bind.
     */
    public final void bindStatus(boolean showRank, TopicUserStatus status, boolean isSelf) {
        int visibility;
        if (isSelf) {
            // The current user's row uses the navigation-tab background colour; other rows use the
            // card colour.
            getThemePlugin().applyBackgroundColor(this, R.color.bg_tab_navigation);
        } else {
            getThemePlugin().applyBackgroundColor(this, R.color.bg_card);
        }
        ImageView imageView = this.selectedIcon;
        if (isSelf) {
            // INVISIBLE keeps the icon's space, so rows line up whether or not they belong to the
            // current user.
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        imageView.setVisibility(visibility);
        TextView textView = this.rankText;
        if (showRank) {
            visibility = View.VISIBLE;
        } else {
            visibility = View.INVISIBLE;
        }
        textView.setVisibility(visibility);
        // The rank text is updated whether or not it is shown.
        this.rankText.setText(String.valueOf(status.getRank()));
        // Cleared first, so both branches below start from a reset avatar view.
        this.avatarView.reset();
        // A missing avatar id shows the default drawable directly; otherwise the image is loaded
        // from its URL, with the same drawable passed as fallback.
        if (StringUtils.isEmpty(status.getUser().getAvatarId())) {
            this.avatarView.setImageResource(R.drawable.avatar_default);
        } else {
            this.avatarView.loadImage(ImageUrls.getAvatarUrl(status.getUser().getAvatarId()), R.drawable.avatar_default, false);
        }
        String nickname = status.getUser().getNickname();
        if (StringUtils.isEmpty(nickname)) {
            // Fixed fallback label, used when the user has no nickname.
            nickname = "没有昵称的大王";
        }
        this.nicknameText.setText(nickname);
        // The school name is set as given, with no fallback for an empty value.
        this.schoolText.setText(status.getUser().getSchoolName());
        this.scoreText.setText(String.valueOf(status.getScore()));
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyImageResource(this.selectedIcon, R.drawable.selected_icon);
        getThemePlugin().applyTextColor(this.rankText, R.color.text_orange);
        getThemePlugin().applyImageFilter(this.avatarView);
        getThemePlugin().applyTextColor(this.nicknameText, R.color.text_orange);
        getThemePlugin().applyTextColor(this.schoolText, R.color.text_orange_light);
        getThemePlugin().applyTextColor(this.scoreText, R.color.text_orange);
        getThemePlugin().applyChildTextColor(this, R.id.score_unit, R.color.text_orange_light);
    }
}
