/*
 * A bottom bar for a scratch panel with four text buttons: hint, undo, previous and next. init
 * inflates view_scratch_bar, finds the four buttons and wires undo, previous and next to the
 * ScratchCallback held in callback. setButtonStates enables those three from the current position,
 * and applyTheme sets the bar colour and the button backgrounds. The click listeners read callback
 * only when tapped, so setCallback must run before any of those three buttons is pressed.
 */
package com.vallenix.android.uni.ui.question.scratch;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

import unnamed.ContextClickListener;
import unnamed.ResourceConfig;
import unnamed.ScratchCallback;
import unnamed.ViewInjector;

public class ScratchBar extends FbLinearLayout {

    private TextView hintView;
    private TextView undoView;
    private TextView prevView;
    private TextView nextView;
    /**
     * Package-private and filled only through setCallback. It is read at click time rather than
     * during init, so it can be assigned after the view is inflated.
     */
    ScratchCallback callback;

    /**
     * Static setter that stores the callback on the given bar and hands the same callback back, so
     * the caller can keep using it in one expression.
     */
    public static ScratchCallback setCallback(ScratchBar bar, ScratchCallback callback) {
        bar.callback = callback;
        return callback;
    }

    public ScratchBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public ScratchBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScratchBar(Context context) {
        super(context);
    }

    @Override
    protected final void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        inflater.inflate(R.layout.view_scratch_bar, this);
        ViewInjector.inject(this, this);
        // Only the right edge gets padding, taken from ResourceConfig.rightPadding; the other
        // three sides are zero.
        setPadding(0, 0, ResourceConfig.rightPadding, 0);
        hintView = (TextView) findViewById(R.id.hint);
        undoView = (TextView) findViewById(R.id.undo);
        prevView = (TextView) findViewById(R.id.prev);
        nextView = (TextView) findViewById(R.id.next);
        // The hint button does not go through callback; its listener is built from the view's own
        // context.
        hintView.setOnClickListener(new ContextClickListener(getContext()));
        undoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onUndo();
            }
        });
        prevView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onPrev();
            }
        });
        nextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.onNext();
            }
        });
    }

    /**
     * Example with maxIndex 4: at curIndex 0, undo and previous are disabled and next is enabled;
     * at curIndex 4, next is disabled. Undo additionally stays disabled whenever scratchPanelShown
     * is true, even when curIndex is above 0.
     */
    public final void setButtonStates(int maxIndex, int curIndex, boolean scratchPanelShown) {
        undoView.setEnabled(curIndex > 0 && !scratchPanelShown);
        prevView.setEnabled(curIndex > 0);
        nextView.setEnabled(curIndex < maxIndex);
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.text_visible);
        getThemePlugin().applyBackground((View) hintView, R.drawable.uni_scratch_hint);
        getThemePlugin().applyBackground((View) undoView, R.drawable.uni_scratch_undo_selector);
        getThemePlugin().applyBackground((View) nextView, R.drawable.uni_scratch_next_selector);
        getThemePlugin().applyBackground((View) prevView, R.drawable.uni_scratch_prev_selector);
    }
}
