/*
 * Shows a difficulty figure with its low-to-high range and moves a marker along a bar to where the
 * difficulty falls in that range. setDifficultyBarLength sets the bar's length in pixels, and
 * setDifficulty writes the text and sets the marker's left margin from that length. The bar length
 * therefore has to be set before setDifficulty, because the margin is only worked out there. A tap
 * anywhere on the view goes to the delegate, if there is one.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.DifficultyListener;

/**
 * The exercise's difficulty within the course's range: the figures, and a marker along a bar of
 * barLength pixels at the difficulty's place in the range. A tap tells the delegate.
 */
public class ExerciseReportDifficultyItemView extends FbLinearLayout {
    private TextView valueText;
    private View marker;
    private DifficultyListener delegate;
    /**
     * 0 until set, which leaves the marker at the left edge.
     */
    private int barLength;

    public ExerciseReportDifficultyItemView(Context context) {
        super(context);
    }

    public ExerciseReportDifficultyItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_report_difficulty_item, this);
        valueText = (TextView) findViewById(R.id.difficulty_value);
        marker = findViewById(R.id.difficulty_marker);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (delegate != null) {
                    delegate.onDifficultyClick();
                }
            }
        });
    }

    public void setDelegate(DifficultyListener delegate) {
        this.delegate = delegate;
    }

    public void setDifficultyBarLength(int barLength) {
        this.barLength = barLength;
    }

    public void setDifficulty(double low, double high, double difficulty) {
        // The string gets difficulty, low and high in that order.
        valueText.setText(getResources().getString(R.string.report_difficulty, difficulty, low, high));
        // The difficulty's fraction of the range; an empty or reversed range, where high is not
        // above low, gives 0.
        double place = high > low ? (difficulty - low) / (high - low) : 0;
        MarginLayoutParams params = (MarginLayoutParams) marker.getLayoutParams();
        // Clamped to 0..1 and scaled, e.g. low 2, high 6, difficulty 5 and a 200 px bar give 0.75
        // × 200 = 150 px; values outside the range stop at the ends.
        params.leftMargin = (int) Math.round(Math.max(0, Math.min(1, place)) * barLength);
        marker.setLayoutParams(params);
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(valueText, R.color.text_gray8);
        getThemePlugin().applyBackground(marker, R.color.answer_incorrect);
    }
}
