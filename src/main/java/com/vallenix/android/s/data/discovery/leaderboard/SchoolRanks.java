/*
 * Extends BaseRanks with the user's school name and the ranked school rows. Each SchoolRank holds
 * its place, the school's id and name, and the answered count it is ranked by.
 */
package com.vallenix.android.s.data.discovery.leaderboard;

import com.vallenix.android.json.IJsonable;

/**
 * The schools' leaderboard: schools by the questions their students answered; schoolName is the
 * user's own school.
 */
public class SchoolRanks extends BaseRanks {
    private String schoolName;
    /**
     * getRanks returns this array itself, not a copy, and it is null when it was never set.
     */
    private SchoolRank[] ranks;

    public String getSchoolName() {
        return schoolName;
    }

    public SchoolRank[] getRanks() {
        return ranks;
    }

    public static class SchoolRank implements IJsonable {
        /**
         * The row's own place in the list, kept apart from BaseRanks.rankIndex, which is the
         * user's place.
         */
        private int rankIndex;
        private int schoolId;
        private String schoolName;
        private int answerCount;

        public int getRankIndex() {
            return rankIndex;
        }

        public int getSchoolId() {
            return schoolId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
