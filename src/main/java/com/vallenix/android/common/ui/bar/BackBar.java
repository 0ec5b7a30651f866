/*
 * Inflates a bar layout into itself, wires the back button to close the hosting Activity, and
 * fills the title and right-hand text from XML attributes. Every constructor runs setUp, which
 * inflates getBarLayoutId and then calls initViews so overrides can find their views; both hooks
 * therefore run before a subclass's constructor body. A layout may leave out the left, title or
 * right view: setUp and the back handler check for null, but setTitle, getTitle and
 * setLeftDrawableId expect that view to exist.
 */
package com.vallenix.android.common.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallenix.android.s.R;

import unnamed.TitleBarDelegate;

/**
 * A screen's title bar: a back button that closes the screen, and a title (set in code or by the
 * layout's barTitle attribute). Subclasses put their own bar layout in getBarLayoutId.
 */
public class BackBar extends RelativeLayout {
    protected ImageView leftView;
    protected TextView titleView;
    protected TitleBarDelegate barDelegate;

    public BackBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setUp(context, attrs);
    }

    public BackBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setUp(context, attrs);
    }

    public BackBar(Context context) {
        super(context);
        setUp(context, null);
    }

    private void setUp(Context context, AttributeSet attrs) {
        // With attachToRoot true the layout's views become children of this bar, which is why
        // findViewById on the bar finds them.
        LayoutInflater.from(context).inflate(getBarLayoutId(), this, true);
        initViews();
        // With attrs null, as from the one-argument constructor, there are no XML attributes to
        // read here.
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BackBar);
        if (titleView != null && a.getText(R.styleable.BackBar_barTitle) != null) {
            titleView.setText(a.getText(R.styleable.BackBar_barTitle));
        }
        View right = findViewById(R.id.back_bar_right);
        // The right view gets barRightText only when it is a TextView; an image or missing right
        // view is left as it is.
        if (right instanceof TextView && a.getText(R.styleable.BackBar_barRightText) != null) {
            ((TextView) right).setText(a.getText(R.styleable.BackBar_barRightText));
        }
        a.recycle();
    }

    protected int getBarLayoutId() {
        return R.layout.view_back_bar;
    }

    public void initViews() {
        leftView = (ImageView) findViewById(R.id.back_bar_left);
        titleView = (TextView) findViewById(R.id.back_bar_title);
        if (leftView != null) {
            leftView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The screen closes when no delegate is set or onBackClick returns false, and
                    // only if the bar's context is itself an Activity; a delegate that returns
                    // true keeps the screen open.
                    if ((barDelegate == null || !barDelegate.onBackClick()) && getContext() instanceof Activity) {
                        ((Activity) getContext()).finish();
                    }
                }
            });
        }
    }

    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    public void setTitle(int resId) {
        titleView.setText(resId);
    }

    public CharSequence getTitle() {
        return titleView.getText();
    }

    public void setLeftDrawableId(int resId) {
        leftView.setImageResource(resId);
    }

    /** Shows or hides the right-hand button of a bar layout that has one (back_bar_right). */
    public void setRightVisibility(int visibility) {
        View right = findViewById(R.id.back_bar_right);
        if (right != null) {
            right.setVisibility(visibility);
        }
    }

    /** The delegate hears the back button (which closes the screen unless it says handled) and a right-hand button. */
    public void setDelegate(TitleBarDelegate delegate) {
        this.barDelegate = delegate;
    }
}
