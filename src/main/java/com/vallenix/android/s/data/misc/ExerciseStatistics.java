/*
 * Combines a JSON-mapped list of per-subject counts with static access to a preferences file kept
 * per user. The static part needs no instance, and the file name carries the current user id, so
 * the counts of different accounts stay apart.
 */
package com.vallenix.android.s.data.misc;

import android.content.SharedPreferences;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.uni.UniApplication;

import java.util.List;

import unnamed.AccountManager;
import unnamed.TimeFormatter;

/**
 * Exercise statistics by subject, and the count of questions the user answered today as the
 * exercise screens record it (preference "count.<yyyyMMdd>") for the Me tab.
 */
public class ExerciseStatistics implements IJsonable {
    private List<SubjectStatisticsForOneUnit> subjects;

    public List<SubjectStatisticsForOneUnit> getSubjects() {
        return subjects;
    }

    private static SharedPreferences prefs() {
        // Mode 0 is Context.MODE_PRIVATE. The file is looked up on every call, so after an account
        // switch the next read goes to the new user's file.
        return UniApplication.getInstance().getSharedPreferences("answers_" + AccountManager.getUserId(), 0);
    }

    /** Today's count, -1 when nothing was recorded today. */
    public static int getTodayAnswerCount() {
        // The key follows the device's current date. After midnight a new key is read, and the
        // result is -1 until something is stored for the new day.
        return prefs().getInt("count." + TimeFormatter.currentDate(), -1);
    }

    /** One subject's answered and correct counts. */
    public static class SubjectStatisticsForOneUnit implements IJsonable {
        private String subjectName;
        private int answerCount;
        /**
         * correctCount out of answerCount gives the subject's accuracy, e.g. 45 of 60 is 0.75.
         */
        private int correctCount;

        public String getSubjectName() {
            return subjectName;
        }

        public int getAnswerCount() {
            return answerCount;
        }

        public int getCorrectCount() {
            return correctCount;
        }
    }
}
