/*
 * Binds the top of an exercise report: the score text, the correct count and rate, the answer card
 * and the keypoint capacity panel. bindHeader hands the collect listener to the answer card as its
 * delegate and has the capacity panel draw the keypoint rows. It then attaches a click to each of
 * those rows, so the panel has to be rendered before the listeners are set. A later render of the
 * panel would replace the rows and drop their listeners.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.uni.data.exercise.ExerciseKeypointReport;
import com.vallenix.android.uni.data.exercise.ExerciseReport;

import unnamed.ReportCollectListener;
import unnamed.ReportRefreshListener;
import unnamed.ScoreFormatter;

/**
 * The main part of a report: the score against the full mark, the correct count, the answer card
 * and each keypoint's capacity. Answer-card taps go to the collect listener, keypoint taps to the
 * refresh listener.
 */
public class ExerciseReportHeader extends FbLinearLayout {
    private TextView scoreText;
    private TextView correctText;
    private ExerciseAnswerCard answerCard;
    private CapacityPanel capacityPanel;

    public ExerciseReportHeader(Context context) {
        super(context);
    }

    public ExerciseReportHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        setOrientation(VERTICAL);
        inflater.inflate(R.layout.view_report_header, this);
        scoreText = (TextView) findViewById(R.id.header_score);
        correctText = (TextView) findViewById(R.id.header_correct);
        answerCard = (ExerciseAnswerCard) findViewById(R.id.header_answer_card);
        capacityPanel = (CapacityPanel) findViewById(R.id.header_capacity_panel);
    }

    public void bindHeader(int courseId, ExerciseReport report, ReportCollectListener collectListener,
                           final ReportRefreshListener keypointListener) {
        // The score goes through ScoreFormatter; the full mark is passed unformatted.
        scoreText.setText(getResources().getString(R.string.report_score, ScoreFormatter.format(report.getScore()),
                report.getFullMark()));
        // The rate is turned into a whole percent, e.g. 0.666 becomes 67.
        correctText.setText(getResources().getString(R.string.report_correct, report.getCorrectCount(),
                report.getQuestionCount(), (int) Math.round(report.getCorrectRate() * 100)));
        // The delegate is set before render, so the first render already uses it for cell statuses
        // and taps.
        answerCard.setDelegate(collectListener);
        answerCard.render(report);
        final ExerciseKeypointReport[] keypoints = report.getKeypoints();
        // Creates one row per keypoint after the panel's title.
        capacityPanel.render(courseId, keypoints);
        for (int i = 0; keypoints != null && i < keypoints.length; i++) {
            final ExerciseKeypointReport keypoint = keypoints[i];
            // Child 0 of the panel is its title, so keypoint i sits at child i + 1.
            capacityPanel.getChildAt(i + 1).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    keypointListener.onKeypointClick(keypoint);
                }
            });
        }
    }

    @Override
    public void applyTheme() {
        getThemePlugin().applyTextColor(scoreText, R.color.answer_incorrect);
        getThemePlugin().applyTextColor(correctText, R.color.text_gray8);
    }
}
