/*
 * Every field comes from JSON and is read through getters only. hasWrongQuestion derives its
 * answer from answers via AnswerStatus, and writeJson serialises the whole report back through
 * JsonMapper.
 */
package com.vallenix.android.uni.data.exercise;

import com.vallenix.android.json.IJsonable;

import unnamed.AnswerStatus;
import unnamed.JsonMapper;

/**
 * The report of one exercise as the server computes it from the answers: score against the full
 * mark, counts, correct rate, time, difficulty, the paper's average and rank, the user's trend,
 * each keypoint's result and capacity, and for a jam its ranking.
 */
public class ExerciseReport implements IJsonable {
    private long exerciseId;
    private int courseId;
    private String type;
    private String title;
    private int fullMark;
    private int answerableMark;
    private double score;
    private int questionCount;
    private int correctCount;
    private int answerCount;
    private int elapsedTime;
    /**
     * A fraction here, while trends holds percents: a rate of 0.8 matches a last trend value of
     * 80.
     */
    private double correctRate;
    private double paperAverageScore;
    private double paperScoreRank;
    private double difficulty;
    private String difficultyInterval;
    private double[] trends;
    private AnswerReport[] answers;
    private ExerciseKeypointReport[] keypoints;
    private JamReport jamReport;

    public long getExerciseId() {
        return exerciseId;
    }

    public int getCourseId() {
        return courseId;
    }

    /** What the exercise was: keypoint, chapter, bingo, jam, task or recommend. */
    public String getType() {
        return type;
    }

    public String getTitle() {
        return title;
    }

    public int getFullMark() {
        return fullMark;
    }

    public int getAnswerableMark() {
        return answerableMark;
    }

    public double getScore() {
        return score;
    }

    public int getQuestionCount() {
        return questionCount;
    }

    public int getCorrectCount() {
        return correctCount;
    }

    public int getAnswerCount() {
        return answerCount;
    }

    /** Seconds spent. */
    public int getElapsedTime() {
        return elapsedTime;
    }

    /** A fraction, 0 to 1. */
    public double getCorrectRate() {
        return correctRate;
    }

    public double getPaperAverageScore() {
        return paperAverageScore;
    }

    /** The percentage of the paper's submissions scoring no more than this one. */
    public double getPaperScoreRank() {
        return paperScoreRank;
    }

    public double getDifficulty() {
        return difficulty;
    }

    /** "low,high": the difficulty range of the course's exercises. */
    public String getDifficultyInterval() {
        return difficultyInterval;
    }

    /** The user's correct rates (percent) in the course, oldest first, ending with this one. */
    public double[] getTrends() {
        return trends;
    }

    public AnswerReport[] getAnswers() {
        return answers;
    }

    public ExerciseKeypointReport[] getKeypoints() {
        return keypoints;
    }

    public JamReport getJamReport() {
        return jamReport;
    }

    public boolean hasWrongQuestion() {
        // No answers array means no wrong question.
        if (answers != null) {
            for (AnswerReport answer : answers) {
                // Returns on the first answer whose status AnswerStatus.isIncorrect accepts,
                // without scanning the rest.
                if (AnswerStatus.isIncorrect(answer.getStatus())) {
                    return true;
                }
            }
        }
        return false;
    }

    public String writeJson() {
        // The whole report, nested keypoints, answers and jam report included, as JSON.
        return JsonMapper.toJson(this);
    }
}
