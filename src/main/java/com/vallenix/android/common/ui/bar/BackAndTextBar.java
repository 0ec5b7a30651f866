/*
 * Adds a right-hand text button to BackBar. It supplies its own layout through getBarLayoutId, and
 * after BackBar's initViews it looks up back_bar_right and sends that view's clicks to
 * barDelegate's onRightClick. The getter and setters act on that view, so initViews must have run
 * before they are called.
 */
package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.R;

/**
 * A BackBar with a text button on the right (text from barRightText); both buttons report to the delegate.
 */
public class BackAndTextBar extends BackBar {
    private TextView rightTextView;

    public BackAndTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public BackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BackAndTextBar(Context context) {
        super(context);
    }

    @Override
    protected int getBarLayoutId() {
        return R.layout.view_back_and_text_bar;
    }

    @Override
    public void initViews() {
        // super runs first so BackBar's own views are set up before this one looks up its right
        // button.
        super.initViews();
        rightTextView = (TextView) findViewById(R.id.back_bar_right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delegate is read at click time, so it may be set after initViews; with no
                // delegate the click does nothing.
                if (barDelegate != null) {
                    barDelegate.onRightClick();
                }
            }
        });
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightText(String text) {
        // rightTextView is null until initViews has run.
        rightTextView.setText(text);
    }

    public void setRightEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
    }
}
