package com.vallenix.android.s.activity.misc;

import unnamed.AccountManager;
import unnamed.BaseApi;
import unnamed.OptionalKeypointCountRequest;
import unnamed.QuizRangeRequest;

/**
 * Calls that refresh what the syllabus cells show.
 */
final class UserApi {
    private UserApi() {
    }

    /** Reads the quiz range (its categories and the user's choice) of the quiz again. */
    static BaseApi loadQuizCategories(int quizId) {
        return new QuizRangeRequest(quizId) {
            @Override
            public Object syncCall() {
                return fetch();
            }
        };
    }

    /** Reads the optional keypoint counts of the quiz again. */
    static BaseApi loadOptionalChapters(int quizId) {
        return new OptionalKeypointCountRequest(AccountManager.getPhaseId(), quizId) {
            @Override
            public Object syncCall() {
                return fetch();
            }
        };
    }
}
