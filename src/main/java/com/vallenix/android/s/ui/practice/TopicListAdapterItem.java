/*
 * A list row for a topic, with a cover image, a closed marker, a title, a description, a
 * subscriber count and a subscribe icon. bindTopic stores the topic, fills every view, then calls
 * bindSubscribeState. bindSubscribeState can also be called alone to refresh the count and icon
 * without reloading the cover. Taps on the row and on the subscribe icon go to the delegate with
 * the last bound topic, so a row must be bound before it is tapped. Taps are dropped while no
 * delegate is set.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.AsyncImageView;
import com.vallenix.android.common.ui.container.FbRelativeLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.practice.Topic;

import unnamed.Dimens;
import unnamed.ImageUrls;
import unnamed.StringUtils;
import unnamed.TopicListAdapterItemDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class TopicListAdapterItem extends FbRelativeLayout {
    @ViewId(value = R.id.cover_image)
    private AsyncImageView coverImage;
    @ViewId(value = R.id.closed_icon)
    private ImageView closedIcon;
    @ViewId(value = R.id.title)
    private TextView titleText;
    @ViewId(value = R.id.desc)
    private TextView descText;
    @ViewId(value = R.id.subscribed_text)
    private TextView subscribedText;
    @ViewId(value = R.id.subscribe_icon)
    private ImageView subscribeIcon;
    /**
     * The topic from the latest bindTopic; both click handlers pass it to the delegate.
     */
    Topic topic;
    TopicListAdapterItemDelegate delegate;

    public TopicListAdapterItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public TopicListAdapterItem(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TopicListAdapterItem(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        layoutInflater.inflate(R.layout.item_topic_list, this);
        ViewInjector.inject(this, this);

        // Replaces only the horizontal padding, with large spacing; the vertical padding from the
        // layout is kept.
        setPadding(Dimens.spacingLarge, getPaddingTop(), Dimens.spacingLarge, getPaddingBottom());
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicListAdapterItem.this.delegate != null) {
                    TopicListAdapterItem.this.delegate.onTopicClick(TopicListAdapterItem.this.topic);
                }
            }
        });
        // The icon has its own listener, so its taps go to onSubscribeClick rather than to the
        // row's onTopicClick.
        this.subscribeIcon.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TopicListAdapterItem.this.delegate != null) {
                    TopicListAdapterItem.this.delegate.onSubscribeClick(TopicListAdapterItem.this.topic);
                }
            }
        });
    }

    public final void bindTopic(Topic topic, boolean showSubscribeIcon) {
        int imageEdgeSize;
        String imageUrl;
        this.topic = topic;
        if (StringUtils.isNotEmpty(topic.getImageId())) {
            // The URL asks for a square image whose edge is the cover slot's pixel size, and the
            // default cover is passed along as the fallback drawable.
            imageEdgeSize = getResources().getDimensionPixelSize(R.dimen.topic_list_image_size);
            imageUrl = ImageUrls.getScaledUrl(ImageUrls.getImageUrl(topic.getImageId()), imageEdgeSize, imageEdgeSize, false);
            this.coverImage.loadImage(imageUrl, R.drawable.topic_default_cover);
        } else {
            // Reset first, then the default cover is set directly.
            this.coverImage.reset();
            this.coverImage.setImageResource(R.drawable.topic_default_cover);
        }
        if (topic.isClosed()) {
            this.closedIcon.setVisibility(View.VISIBLE);
        } else {
            // GONE rather than INVISIBLE, so open topics leave no gap where the closed icon would
            // be.
            this.closedIcon.setVisibility(View.GONE);
        }
        this.titleText.setText(topic.getTitle());
        this.descText.setText(topic.getDesc());
        bindSubscribeState(topic, showSubscribeIcon);
    }

    public final void bindSubscribeState(Topic topic, boolean showSubscribeIcon) {
        int resId;
        // The count is followed by a fixed suffix; 120 subscribers gives "120" plus that suffix.
        this.subscribedText.setText(topic.getSubscribedCount() + "订阅");
        if (showSubscribeIcon) {
            this.subscribeIcon.setVisibility(View.VISIBLE);
            // A closed topic gets the disabled icon and an open one the subscribe icon, but being
            // subscribed overrides both: a closed topic the user has subscribed to shows
            // topic_subscribed.
            if (topic.isClosed()) {
                resId = R.drawable.topic_disable_subscribe;
            } else {
                resId = R.drawable.topic_subscribe;
            }
            if (topic.isSubscribed()) {
                resId = R.drawable.topic_subscribed;
            }
            getThemePlugin().applyImageResource(this.subscribeIcon, resId);
            // Returns early so the icon is not hidden by the line below.
            return;
        }
        // With showSubscribeIcon false, the icon is removed from the layout and its drawable is
        // left unchanged.
        this.subscribeIcon.setVisibility(View.GONE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.card_bg_top);
        getThemePlugin().applyImageFilter(this.coverImage);
        getThemePlugin().applyImageResource(this.closedIcon, R.drawable.topic_closed_icon);
        getThemePlugin().applyTextColor(this.titleText, R.color.text_title_2);
        getThemePlugin().applyTextColor(this.descText, R.color.text_title_2);
        getThemePlugin().applyTextColor(this.subscribedText, R.color.text_tag);
    }

    public void setDelegate(TopicListAdapterItemDelegate delegate) {
        this.delegate = delegate;
    }
}
