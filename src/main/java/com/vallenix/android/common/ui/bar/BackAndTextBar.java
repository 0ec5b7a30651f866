package com.vallenix.android.common.ui.bar;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.s.R;

import unnamed.TitleBarDelegate;

/**
 * A BackBar with a text button on the right; both buttons report to the delegate.
 */
public class BackAndTextBar extends BackBar {
    private TextView rightTextView;
    private TitleBarDelegate delegate;

    public BackAndTextBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readRightText(context, attrs);
    }

    public BackAndTextBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        readRightText(context, attrs);
    }

    /** The right button's text from the layout's barRightText. */
    private void readRightText(Context context, AttributeSet attrs) {
        android.content.res.TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackBar);
        if (a.getText(R.styleable.BackBar_barRightText) != null) {
            rightTextView.setText(a.getText(R.styleable.BackBar_barRightText));
        }
        a.recycle();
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
        super.initViews();
        rightTextView = (TextView) findViewById(R.id.back_bar_right);
        rightTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onRightClick();
                }
            }
        });
        leftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if ((delegate == null || !delegate.onBackClick()) && getContext() instanceof android.app.Activity) {
                    ((android.app.Activity) getContext()).finish();
                }
            }
        });
    }

    public void setDelegate(TitleBarDelegate delegate) {
        this.delegate = delegate;
    }

    public TextView getRightTextView() {
        return rightTextView;
    }

    public void setRightText(String text) {
        rightTextView.setText(text);
    }

    public void setRightEnabled(boolean enabled) {
        rightTextView.setEnabled(enabled);
    }
}
