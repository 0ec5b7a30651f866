/*
 * Holds one line of a topic's leaderboard: the rank, the score and a Member, which extends User
 * with a school name.
 */
package com.vallenix.android.s.data.practice;

import com.vallenix.android.json.IJsonable;
import com.vallenix.android.s.data.User;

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

    /** Who the standing belongs to: the user, with their school. */
    public static class Member extends User {
        private String schoolName;

        Member() {
            // Passes 0, null and null to User's constructor. Being package-private, this
            // constructor lets only code in this package create a Member with new.
            super(0, null, null);
        }

        public String getSchoolName() {
            return schoolName;
        }
    }
}
