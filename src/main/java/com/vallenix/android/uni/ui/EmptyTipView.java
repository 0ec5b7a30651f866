/*
 * Vertical, centred view for an empty state, with an icon, a message and a subtitle. initViews
 * inflates the layout returned by getLayoutId and injects the three views. setTip fills them, and
 * applyTheme sets the text colours.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.StringUtils;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class EmptyTipView extends FbLinearLayout
{

    @ViewId(value=R.id.image_view)
    protected ImageView icon;
    @ViewId(value=R.id.message_textView)
    public TextView messageView;
    @ViewId(value=R.id.subtitle_textView)
    public TextView subtitleView;

    public EmptyTipView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public EmptyTipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public EmptyTipView(Context context)
    {
        super(context);
    }

    @Override
    public void initViews(Context context, LayoutInflater inflater, AttributeSet attrs)
    {
        super.initViews(context, inflater, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // The layout comes from getLayoutId, so a subclass can supply its own. The injected fields
        // expect views with these three ids in it.
        inflater.inflate(getLayoutId(), this, true);
        ViewInjector.inject(this, this);
    }

    public int getLayoutId()
    {
        return R.layout.empty_tip_view;
    }

    public final void setTip(CharSequence message, String subtitle, int iconId)
    {
        // The icon is set through the theme plugin with the caller's resource id.
        getThemePlugin().applyImageResource(getContext(), icon, iconId);
        // message must be non-null, since toString is called on it. An empty message hides its
        // view.
        if (StringUtils.isNotEmpty(message.toString()))
        {
            messageView.setVisibility(View.VISIBLE);
            messageView.setText(message);
        } else
        {
            messageView.setVisibility(View.GONE);
        }
        // The subtitle is always set as given and is never hidden, unlike the message.
        subtitleView.setText(subtitle);
    }

    @Override
    public void applyTheme()
    {
        super.applyTheme();
        getThemePlugin().applyTextColor(messageView, R.color.fb_theme_text_main);
        getThemePlugin().applyTextColor(subtitleView, R.color.fb_theme_text_sub);
    }
}
