/*
 * Creates request objects whose syncCall just runs fetch and whose onEnd refreshes the given
 * SectionLayout's cells. The two factories differ only in what they fetch: the quiz range of a
 * quiz, or its optional keypoint counts for the current phase. The caller decides when to run
 * them.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.s.ui.misc.SectionLayout;

import unnamed.AccountManager;
import unnamed.BaseApi;
import unnamed.OptionalKeypointCountRequest;
import unnamed.QuizRangeRequest;

/**
 * Calls that refresh what the syllabus cells show; the cells take the result when a call ends.
 */
final class UserApi {
    private UserApi() {
    }

    /** Reads the quiz range (its categories and the user's choice) of the quiz again. */
    static BaseApi loadQuizCategories(int quizId, final SectionLayout cells) {
        return new QuizRangeRequest(quizId) {
            @Override
            public Object syncCall() {
                return fetch();
            }

            @Override
            protected void onEnd() {
                cells.refreshCells();
            }
        };
    }

    /** Reads the optional keypoint counts of the quiz again. */
    static BaseApi loadOptionalChapters(int quizId, final SectionLayout cells) {
        // The phase id is read from AccountManager when the request is built, not when it runs.
        return new OptionalKeypointCountRequest(AccountManager.getPhaseId(), quizId) {
            @Override
            public Object syncCall() {
                return fetch();
            }

            @Override
            protected void onEnd() {
                cells.refreshCells();
            }
        };
    }
}
