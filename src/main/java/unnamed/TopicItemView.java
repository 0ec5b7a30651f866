/*
 * A topic card showing a cover image, lock state, title, creator, description, subscriber count, a
 * join button and a row of overlapping subscriber avatars. bindTopic fills these from a Topic.
 * When the count is positive it calls refreshAvatars, which pulls avatar URIs from the delegate
 * and rebuilds the avatar row from scratch. Join and avatar clicks go to the delegate only when
 * one is set. refreshAvatars reads the delegate directly, so setDelegate must come before
 * bindTopic for any topic with subscribers.
 */
package unnamed;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.AsyncRoundImageView;
import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.data.practice.Topic;
import com.vallenix.android.s.ui.CrossAvatarsSectionView;

import java.util.List;

public final class TopicItemView extends FbLinearLayout {
    /**
     * Optional for the two click listeners, but required by refreshAvatars.
     */
    TopicDelegate delegate;

    @ViewId(id = R.id.cover_image)
    private AsyncImageView coverImage;

    @ViewId(id = R.id.name)
    private TextView titleView;

    @ViewId(id = R.id.creator_name)
    private TextView creatorView;

    @ViewId(id = R.id.desc)
    private TextView descView;

    @ViewId(id = R.id.subscribe_count)
    private TextView subscribeCountView;

    @ViewId(id = R.id.avatars)
    private CrossAvatarsSectionView avatarsView;

    @ViewId(id = R.id.join_button)
    private TextView joinButton;

    @ViewId(id = R.id.publish_task_count)
    private TextView taskCountView;

    @ViewId(id = R.id.lock_icon)
    private ImageView lockIcon;

    public TopicItemView(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_topic_item, this);
        ViewInjector.inject(this, this);
        this.joinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TopicItemView.this.delegate == null)
                    return;
                TopicItemView.this.delegate.onJoinClick();
            }
        });
        this.avatarsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (TopicItemView.this.delegate == null)
                    return;
                TopicItemView.this.delegate.onAvatarsClick();
            }
        });
    }

    public final void bindTopic(Topic topic) {
        // The cover is requested scaled to a square whose side is the header size in pixels.
        int size = getResources().getDimensionPixelSize(R.dimen.topic_header_size);
        String url = ImageUrls.getScaledUrl(ImageUrls.getImageUrl(topic.getImageId()), size, size, false);
        this.coverImage.load(url, R.drawable.default_logo);
        // The lock icon is set in both branches, so a value left by an earlier bind is always
        // overwritten.
        if (topic.isClosed()) {
            this.lockIcon.setVisibility(View.VISIBLE);
        } else {
            this.lockIcon.setVisibility(View.GONE);
        }
        this.titleView.setText(topic.getTitle());
        this.creatorView.setText("创建人：" + topic.getCreator().getName());
        this.descView.setText(topic.getDesc());
        this.subscribeCountView.setText(topic.getSubscribedCount() + "订阅");
        // The button is made visible first so that an earlier bind's state is cleared. A
        // subscribed topic then hides it, a closed topic gets the joined background, and an open
        // topic gets the join background.
        this.joinButton.setVisibility(View.VISIBLE);
        if (topic.isSubscribed()) {
            this.joinButton.setVisibility(View.GONE);
        } else if (topic.isClosed()) {
            this.getThemePlugin().applyBackground(this.joinButton, R.color.button_bg_topic_joined);
        } else {
            this.getThemePlugin().applyBackground(this.joinButton, R.color.button_bg_topic_join);
        }

        // A count of zero or less hides the avatar row without asking the delegate.
        if (topic.getSubscribedCount() <= 0) {
            this.avatarsView.setVisibility(View.GONE);
        } else {
            this.avatarsView.setVisibility(View.VISIBLE);
            refreshAvatars();
        }
    }

    public final void refreshAvatars() {
        List<String> avatars = this.delegate.getSubscriberAvatars();
        // An empty avatar list hides the row even when the topic reports subscribers.
        if (CollectionUtils.isEmpty(avatars)) {
            this.avatarsView.setVisibility(View.GONE);
        } else {
            CrossAvatarsSectionView avatarsSection = this.avatarsView;
            // The old image views are removed so that repeated refreshes do not stack avatars.
            avatarsSection.removeAllViews();
            // Each slot is a ninth of the screen width minus the row's padding. With 1080 px and
            // 40 px padding on each side, size = round(1000 / 9) = 111.
            int size = Math.round(
                    (Dimens.screenWidth - avatarsSection.getPaddingLeft() - avatarsSection.getPaddingRight()) / 9.0F);
            // There is one slot beyond the avatars, capped at 11. Three avatars give 4 slots, and
            // 10 or more give 11, so at most 10 avatars are shown.
            int count = avatars.size() >= 10 ? 11 : 1 + avatars.size();
            // the last (leftmost drawn first) slot is a cover, the rest are avatars
            for (int i = count - 1; i >= 0; --i) {
                AsyncRoundImageView imageView = new AsyncRoundImageView(avatarsSection.getContext());
                int strokeColor = ThemeResources.getThemeColor(avatarsSection.getContext(), R.color.bg_card);
                // The border takes the card background colour, which outlines each circle where
                // the circles overlap.
                imageView.setBorderColor(strokeColor);
                imageView.setBorderWidth(Dimens.borderWidth);

                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(size, size, 48);
                // Slots step by 80% of their size. With size 111, slot i starts at round(88.8 *
                // i), so slot 2 sits at 178.
                params.leftMargin = Math.round(size * 0.8F * i);
                // The cover slot has the largest margin and is added first, so every avatar slot
                // added after it is drawn above it.
                avatarsSection.addView(imageView, params);
                if (i == count - 1) {
                    imageView.setCoverEnable(false);
                    avatarsSection.getThemePlugin().applyResource(imageView, R.drawable.bg_shadow);
                } else {
                    // i is always a valid index here, because count - 1 never exceeds
                    // avatars.size().
                    String uri = avatars.get(i);
                    // An empty URI shows the default avatar without starting a load.
                    if (StringUtils.isNotEmpty(uri)) {
                        imageView.load(ImageUrls.getAvatarUrl(uri), R.drawable.avatar_default, true);
                    } else {
                        imageView.setImageResource(R.drawable.avatar_default);
                    }
                }
            }
            this.avatarsView.setVisibility(View.VISIBLE);
        }
    }

    public final void setPublishedTaskCount(int count) {
        this.taskCountView.setText("已发布任务（" + count + "）");
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The join button's background is left to bindTopic, because it depends on the topic's
        // state.
        this.getThemePlugin().applyBackground(this, R.color.bg_collection_item);
        this.getThemePlugin().applyImageTheme(this.coverImage);
        this.getThemePlugin().applyResource(this.lockIcon, R.drawable.lock_image);
        this.getThemePlugin().applyResource(this.titleView, R.color.text_title);
        this.getThemePlugin().applyResource(this.creatorView, R.color.text_c_new);
        this.getThemePlugin().applyResource(this.subscribeCountView, R.color.text_subscribe_count);
        this.getThemePlugin().applyResource(this.descView, R.color.text_a);
        this.getThemePlugin().applyResource(this.joinButton, R.color.topic_button_text_color);
        this.getThemePlugin().applyBackground(this.taskCountView, R.color.bg_cELL);
        this.getThemePlugin().applyResource(this.taskCountView, R.color.text_b);
    }

    public final void setDelegate(TopicDelegate delegate) {
        this.delegate = delegate;
    }
}
