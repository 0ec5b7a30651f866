/*
 * Extends RichInputCell: it makes the inherited action view visible after the base init, exposes
 * it, and themes its text colour on top of the base theme.
 */
package com.vallenix.android.uni.ui.input;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.s.R;

/**
 * An input row with an action at its right end, such as the button that sends an SMS code.
 */
public class ActionInputCell extends RichInputCell {
    public ActionInputCell(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Must run after super.init, which is where actionView is looked up; before that call it
        // is null.
        actionView.setVisibility(VISIBLE);
    }

    public TextView getActionView() {
        return actionView;
    }

    @Override
    public void applyTheme() {
        super.applyTheme();
        getThemePlugin().setTextColor(actionView, R.color.input_action_text);
    }
}
