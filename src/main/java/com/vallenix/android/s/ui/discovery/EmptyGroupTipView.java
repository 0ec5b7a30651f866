/*
 * Shows an empty-state tip whose message and subtitle each forward a tap to a delegate. The
 * message and subtitle views are inherited. initViews attaches the tap listeners, showTip fills in
 * the styled message, the subtitle text and the icon, and applyTheme recolours both texts. Taps do
 * nothing until setDelegate supplies a delegate.
 */
package com.vallenix.android.s.ui.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.vallenix.android.s.R;
import com.vallenix.android.uni.ui.EmptyTipView;

import unnamed.EmptyGroupTipViewDelegate;
import unnamed.SpannableHelper;

public class EmptyGroupTipView extends EmptyTipView {
    /**
     * Read when each tap happens, so a delegate set after initViews still gets the callbacks.
     * While it is null, taps are ignored.
     */
    EmptyGroupTipViewDelegate delegate;

    public EmptyGroupTipView(Context context) {
        super(context);
    }

    public EmptyGroupTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public EmptyGroupTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public final void initViews(Context context, LayoutInflater inflater, AttributeSet atts) {
        // The listeners below go on the inherited messageView and subtitleView, so the superclass
        // setup runs before them.
        super.initViews(context, inflater, atts);
        this.messageView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (EmptyGroupTipView.this.delegate != null) {
                    EmptyGroupTipView.this.delegate.onInviteTeacherClicked();
                }
            }
        });
        this.subtitleView.setOnClickListener(new OnClickListener() {
            @Override
            public final void onClick(View v) {
                if (EmptyGroupTipView.this.delegate != null) {
                    EmptyGroupTipView.this.delegate.onTeacherEntryClicked();
                }
            }
        });
    }

    /**
     * The highlight covers exactly the appended second fragment, because both offsets come from
     * the same literals. The first fragment is 22 characters, including the newline, and the
     * second is 6, so the span runs from 22 to 28. Editing either literal keeps the span aligned
     * as long as all copies are changed together.
     */
    public final void showTip() {
        // Highlights the trailing invitation text within the message
        setTip(SpannableHelper.themedColorText(getContext(), "加入作业群，完成老师布置的作业\n还没作业群？" + "邀请老师建群", R.color.link_highlight_orange, "加入作业群，完成老师布置的作业\n还没作业群？".length(), "加入作业群，完成老师布置的作业\n还没作业群？".length() + "邀请老师建群".length()), "我是老师，我想布置作业>", R.drawable.empty_group_tip_icon);
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_empty_group_tip;
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        // The subtitle uses the same orange as the highlighted span in the message, so the two
        // tappable parts look alike.
        getThemePlugin().applyTextColor(this.messageView, R.color.text_sub_gray);
        getThemePlugin().applyTextColor(this.subtitleView, R.color.link_highlight_orange);
    }

    public void setDelegate(EmptyGroupTipViewDelegate delegate) {
        this.delegate = delegate;
    }
}
