/*
 * Supplies BackBar with a layout holding two image buttons. When BackBar's constructor calls
 * initViews, it finds them and routes their taps to a BackAndTwoButtonBarDelegate. That delegate
 * is kept apart from BackBar's TitleBarDelegate, so setting it leaves the back button as it was.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.s.R;

import unnamed.BackAndTwoButtonBarDelegate;

/** A BackBar with two image buttons on the right; their taps go to the delegate. */
public class BackAndTwoButtonBar extends BackBar {
    public ImageView firstButton;
    public ImageView secondButton;
    private BackAndTwoButtonBarDelegate delegate;

    public BackAndTwoButtonBar(Context context) {
        super(context);
    }

    public BackAndTwoButtonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected int getBarLayoutId() {
        // BackBar's constructor reads this before any field of this class is set, so it must
        // return a constant and use no instance state.
        return R.layout.view_back_and_two_button_bar;
    }

    @Override
    public void initViews() {
        // Runs inside BackBar's constructor, before this class's constructor body; the two button
        // fields and the delegate have no initializers, so what is assigned here is not reset
        // afterwards.
        super.initViews();
        firstButton = (ImageView) findViewById(R.id.bar_first_button);
        secondButton = (ImageView) findViewById(R.id.bar_second_button);
        firstButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps before setDelegate, or after it is given null, are ignored.
                if (delegate != null) {
                    delegate.firstButtonClicked(v);
                }
            }
        });
        secondButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.secondButtonClicked(v);
                }
            }
        });
    }

    public void setDelegate(BackAndTwoButtonBarDelegate delegate) {
        this.delegate = delegate;
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }
}
