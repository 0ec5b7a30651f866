package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;

/** One user's standing in a topic: rank and score on its leaderboard. */
public class TopicUserStatus implements IJsonable {
    private int rank;
    private int score;
    private Member user;

    public int getRank() {
        return rank;
    }

    public int getScore() {
        return score;
    }

    public Member getUser() {
        return user;
    }

    /** Who the standing belongs to. */
    public static class Member implements IJsonable {
        private int userId;
        private String nickname;
        private String avatarId;
        private String schoolName;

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
    }
}
