/*
 * Extends BaseRanks with the ranked student rows. Each TalentRank carries its place, the student's
 * user id, nickname, avatar image id, school name and answered count.
 */
package com.vallenix.android.s.data.discovery.leaderboard;

import com.vallenix.android.json.IJsonable;

/**
 * The students' leaderboard: the top students by questions answered.
 */
public class TalentRanks extends BaseRanks {
    /**
     * getTalentStudents returns this array as it is, so it is null when never set, and changes
     * made to it are seen by every reader.
     */
    private TalentRank[] talentStudents;

    public TalentRank[] getTalentStudents() {
        return talentStudents;
    }

    public static class TalentRank implements IJsonable {
        /**
         * The row's place in the list, independent of the user's own rankIndex in BaseRanks.
         */
        private int rankIndex;
        private int userId;
        private String nickname;
        private String avatarId;
        private String schoolName;
        private int answerCount;

        public int getRankIndex() {
            return rankIndex;
        }

        public int getUserId() {
            return userId;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAvatarId() {
            return avatarId;
        }

        public String getSchoolName() {
            return schoolName;
        }

        public int getAnswerCount() {
            return answerCount;
        }
    }
}
