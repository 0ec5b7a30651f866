/*
 * A title bar for a solution screen. init inflates its layout, the back button finishes the
 * hosting activity, and the share button reports to a delegate. render records the question id,
 * which controls both whether the share button is visible and whether a tap on it reaches the
 * delegate. A delegate set with setDelegate therefore hears nothing until render has been given a
 * nonzero id.
 */
package com.vallenix.android.uni.ui.bar;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.SolutionBarDelegate;

/**
 * The bar over a solution screen: back, the title, and sharing the question shown (offered
 * only while one is shown).
 */
public class SolutionBar extends FbLinearLayout {
    private ImageView backView;
    private TextView shareView;
    private SolutionBarDelegate delegate;
    private int questionId;

    public SolutionBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_solution_bar, this, true);
        backView = (ImageView) findViewById(R.id.solution_bar_back);
        shareView = (TextView) findViewById(R.id.solution_bar_share);
        // The cast assumes the view sits in an Activity context; under any other context a tap
        // throws ClassCastException.
        backView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity) getContext()).finish();
            }
        });
        shareView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks matter: a missing delegate would throw, and id 0 means no question,
                // when the button is also invisible.
                if (delegate != null && questionId != 0) {
                    delegate.onShareClicked();
                }
            }
        });
    }

    public void setDelegate(SolutionBarDelegate delegate) {
        this.delegate = delegate;
    }

    /** Shows the bar for a question; 0 for none. */
    public void render(int questionId) {
        this.questionId = questionId;
        // INVISIBLE rather than GONE keeps the button's space in the layout.
        shareView.setVisibility(questionId != 0 ? VISIBLE : INVISIBLE);
    }
}
