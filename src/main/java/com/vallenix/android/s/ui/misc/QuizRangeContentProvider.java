/*
 * Supplies a settings cell's content text: the number of ranges for the account's current quiz.
 * The ranges are fetched by a blocking request and the count is formatted into a string resource.
 */
package com.vallenix.android.s.ui.misc;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.misc.QuizRange;
import com.vallenix.android.s.ui.SectionItemTextCellWithContentProvider;
import com.vallenix.android.uni.UniApplication;

import unnamed.AccountManager;
import unnamed.QuizRangeRequest;

final class QuizRangeContentProvider implements SectionItemTextCellWithContentProvider.CellContentProvider {
    QuizRangeContentProvider() {
    }

    @Override
    public final String getContent() {
        int quizId = AccountManager.getQuizId();
        QuizRange range = (QuizRange) new QuizRangeRequest(quizId).syncCall();
        int count = 0;
        // A null response or a null ranges array counts as 0. Otherwise the count is the array
        // length, so 3 ranges give 3.
        if (!(range == null || range.getRanges() == null)) {
            count = range.getRanges().length;
        }
        return UniApplication.getInstance().getString(R.string.content_quiz_range, Integer.valueOf(count));
    }
}
