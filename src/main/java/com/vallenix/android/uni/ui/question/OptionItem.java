/*
 * Shows one choice option's text and marks it chosen or not; subclasses supply the UniUbbView that
 * holds the text. Both render methods go through bind, which records the type and index in the
 * protected fields, sets the text, then sets the view's selected state.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * One option of a choice question: its text in getContentView(), drawn plainly or as chosen
 * (the selected state, which the option's background and text colours show).
 */
public abstract class OptionItem extends FbLinearLayout {
    public enum OptionType {
        SINGLE, MULTI, TRUE_OR_FALSE
    }

    /**
     * Set on every render, so they always describe the text most recently bound.
     */
    protected OptionType optionType;
    protected int index;

    public OptionItem(Context context) {
        super(context);
    }

    public abstract UniUbbView getContentView();

    /** Draws the option unchosen, whatever checked says (excluded and emphasized are not shown here). */
    public void render(OptionType type, String text, int index, boolean checked, boolean excluded, boolean emphasized) {
        bind(type, text, index, false);
    }

    /** Draws the option as the chosen one when checked. */
    public void renderSelected(OptionType type, String text, int index, boolean checked, boolean excluded) {
        bind(type, text, index, checked);
    }

    /**
     * setSelected on a ViewGroup also passes the state to its children, so the background and the
     * content view can both be styled from this one flag.
     */
    private void bind(OptionType type, String text, int index, boolean selected) {
        this.optionType = type;
        this.index = index;
        getContentView().setUbb(text);
        setSelected(selected);
    }
}
