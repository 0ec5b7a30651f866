/*
 * One-line tip banner. setTip stores colour ids and applies them at once. applyTheme re-applies
 * each id only when it is non-zero, so before the first setTip the layout's own colours stay.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ViewId;
import unnamed.ViewInjector;

public class HeaderTipView extends FbLinearLayout
{
    @ViewId(value=R.id.tip_view)
    private TextView textView;
    /**
     * 0 means no colour chosen. applyTheme then leaves that part untouched.
     */
    private int bgColorId;
    private int textColorId;

    public HeaderTipView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public HeaderTipView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public HeaderTipView(Context context)
    {
        super(context);
    }

    @Override
    protected final void initViews(Context context, LayoutInflater inflater, AttributeSet attrs)
    {
        super.initViews(context, inflater, attrs);
        inflater.inflate(R.layout.fb_header_tip_view, this, true);
        ViewInjector.inject(this, this);
    }

    public final void setTip(String tip, int bgColorRes, int textColorRes)
    {
        textView.setText(tip);
        bgColorId = bgColorRes;
        textColorId = textColorRes;
        // Applied immediately, so the new colours show without waiting for a theme change.
        applyTheme();
    }

    @Override
    public final void applyTheme()
    {
        super.applyTheme();
        if (textColorId != 0)
        {
            getThemePlugin().applyTextColor(textView, textColorId);
        }
        if (bgColorId != 0)
        {
            // The background colour goes on the whole banner, not just on the text view.
            getThemePlugin().applyBackground(this, bgColorId);
        }
    }
}
