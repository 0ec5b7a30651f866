/*
 * Shows a banner with a title and an action whose taps go to a delegate's onRegisterClicked.
 * initView inflates the layout, binds the two texts, sets equal padding on all sides and wires the
 * action. applyTheme colours the banner, the title and the action. hideContent switches to a
 * separate background and blanks both texts.
 */
package com.vallenix.android.s.ui.misc;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.Dimens;
import unnamed.RegisterNowViewDelegate;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class RegisterNowView extends FbLinearLayout {
    /**
     * Read at tap time. While it is null, taps on the action are ignored.
     */
    RegisterNowViewDelegate delegate;
    @ViewId(value = R.id.title)
    private TextView titleView;
    @ViewId(value = R.id.action)
    private TextView actionView;

    public RegisterNowView(Context context) {
        super(context);
    }

    public RegisterNowView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RegisterNowView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected final void initView(Context context, LayoutInflater inflater, AttributeSet atts) {
        super.initView(context, inflater, atts);
        inflater.inflate(R.layout.view_register_now, this);
        // The injection runs after the inflate, because the @ViewId fields name views in that
        // layout.
        ViewInjector.inject(this, this);
        setPadding(Dimens.standardPadding, Dimens.standardPadding, Dimens.standardPadding, Dimens.standardPadding);
        // Only the action view is clickable, not the whole banner.
        this.actionView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (RegisterNowView.this.delegate != null) {
                    RegisterNowView.this.delegate.onRegisterClicked();
                }
            }
        });
    }

    public final void hideContent() {
        // INVISIBLE rather than GONE keeps the texts' space, so the banner keeps its size while it
        // is blank. A later applyTheme resets the background to the themed colour but leaves the
        // texts hidden.
        setBackgroundColor(getResources().getColor(R.color.register_now_hidden_bg));
        this.titleView.setVisibility(View.INVISIBLE);
        this.actionView.setVisibility(View.INVISIBLE);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackground(this, R.color.register_now_bg);
        getThemePlugin().applyTextColor(this.titleView, R.color.register_now_title);
        // The action gets both a themed background and a text colour so it stands out against the
        // banner.
        getThemePlugin().applyBackground(this.actionView, R.color.color_action_accent);
        getThemePlugin().applyTextColor(this.actionView, R.color.text_input);
    }

    public void setDelegate(RegisterNowViewDelegate delegate) {
        this.delegate = delegate;
    }
}
