/*
 * Lays out a question's stem vertically: a UniUbbView for the stem text on top and an empty
 * FrameLayout below it for content that other code adds. init builds both children once and gives
 * them the ids question_content and container, so other code can find them by id. render then only
 * replaces the stem text and leaves whatever was put in the container.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.data.question.Question;
import com.vallenix.android.uni.ui.UniUbbView;

/**
 * A question's stem, with a container below it for what goes with the stem on some screens.
 */
public class QuestionPanel extends FbLinearLayout {
    /** What the panel shows a question for, and the background it shows it on. */
    public enum Mode {
        /**
         * The only mode. Its colour is handed out as a resource id, not as a resolved colour, so
         * callers still resolve it against a Context.
         */
        SOLUTION(R.color.bg_question_solution);

        private final int colorRes;

        Mode(int colorRes) {
            this.colorRes = colorRes;
        }

        public int getColorRes(Context context) {
            return colorRes;
        }
    }

    private UniUbbView contentView;

    public QuestionPanel(Context context) {
        super(context);
    }

    public QuestionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        contentView = new UniUbbView(context);
        contentView.setId(R.id.question_content);
        // Added before the container, so in this vertical layout the stem always sits above it.
        addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        FrameLayout container = new FrameLayout(context);
        container.setId(R.id.container);
        addView(container, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void render(Question question) {
        contentView.setUbb(question.getContent());
    }

    public UniUbbView getContentView() {
        return contentView;
    }
}
