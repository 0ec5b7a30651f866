/*
 * Title bar with back and share buttons, laid out from its own bar layout. initViews wires both:
 * share reaches the delegate only when one is set and allows sharing, and back tells the delegate
 * to finish before closing the hosting activity.
 */
package com.vallenix.android.uni.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.vallenix.android.common.ui.bar.BackBar;
import com.vallenix.android.s.R;

import unnamed.ShareBarListener;

/**
 * A title bar with back and share: back closes the screen and tells the delegate (finish); share,
 * when enabled and the delegate allows it, tells the delegate (onShare).
 */
public class ShareBar extends BackBar {
    private View shareView;
    private ShareBarListener delegate;

    public ShareBar(Context context) {
        super(context);
    }

    public ShareBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBarLayoutId() {
        return R.layout.view_share_bar;
    }

    @Override
    public void initViews() {
        super.initViews();
        shareView = findViewById(R.id.share_bar_share);
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap with no delegate, or with one that refuses, does nothing.
                if (delegate != null && delegate.isShareAllowed()) {
                    delegate.onShare();
                }
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.finish();
                }
                // The activity is closed even with no delegate, as long as the context is an
                // Activity.
                if (getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
    }

    public void setShareEnabled(boolean enabled) {
        // shareView is set in initViews, so this must be called after it; disabling removes the
        // button from the layout (GONE) rather than just hiding it.
        shareView.setVisibility(enabled ? VISIBLE : GONE);
    }

    public void setDelegate(ShareBarListener delegate) {
        this.delegate = delegate;
    }
}
