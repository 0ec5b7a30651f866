/*
 * Holds one blank's state for its MaterialView. setAnswer, select and clearSelect redraw the view
 * at once, while the disabled flag, visibility, question index and bound are only stored. A tap on
 * an enabled blank does not select it; it broadcasts "cloze.blank.selected" with the question
 * index in the bundle.
 */
package unnamed;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.uni.ui.question.MaterialView;

/**
 * One blank of a cloze passage: the question it stands for, the answer it shows, whether it is
 * selected, disabled (not answerable here) or hidden until measured, and where it is. Tapping it
 * sends "cloze.blank.selected" with its question index as "index".
 */
public class ClozeBlank {
    private final MaterialView view;
    private final int number;
    /**
     * Stays 0 until setQuestionIndex is called, so a tap before then sends index 0.
     */
    private int questionIndex;
    private String answer;
    private boolean selected;
    private boolean disabled;
    /**
     * Starts as VISIBLE; setVisibility only stores the value and does not touch the view.
     */
    private int visibility = View.VISIBLE;
    /**
     * Null until setBound is called.
     */
    private BlankBound bound;

    public ClozeBlank(MaterialView view, int number) {
        this.view = view;
        this.number = number;
    }

    /** The blank's place in its passage, from 0. */
    public int getNumber() {
        return number;
    }

    public void setQuestionIndex(int questionIndex) {
        this.questionIndex = questionIndex;
    }

    public String getAnswer() {
        return answer;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
        view.refresh();
    }

    public void setDisable(boolean disabled) {
        this.disabled = disabled;
    }

    public boolean isSelected() {
        return selected;
    }

    public void select() {
        selected = true;
        view.refresh();
    }

    public void clearSelect() {
        selected = false;
        view.refresh();
    }

    public int getVisibility() {
        return visibility;
    }

    public void setVisibility(int visibility) {
        this.visibility = visibility;
    }

    public BlankBound getBound() {
        return bound;
    }

    public void setBound(BlankBound bound) {
        this.bound = bound;
    }

    public void onClick() {
        if (disabled) {
            // A disabled blank ignores taps and sends nothing.
            return;
        }
        BroadcastIntent intent = new BroadcastIntent("cloze.blank.selected");
        Bundle args = new Bundle();
        // Receivers read this through BroadcastIntent.getBundle().getInt("index").
        args.putInt("index", questionIndex);
        intent.setArguments(args);
        LocalBroadcastHelper.getInstance().sendBroadcast(intent);
    }
}
