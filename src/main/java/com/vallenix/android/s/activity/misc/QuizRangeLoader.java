/*
 * A support-library loader that fetches the current account's quiz range in loadInBackground.
 * onStartLoading always forces a load, so each start of the loader queries the server again
 * instead of reusing a delivered result.
 */
package com.vallenix.android.s.activity.misc;

import android.content.Context;
import android.support.v4.content.AsyncTaskLoader;

import com.vallenix.android.s.data.misc.QuizRange;

import unnamed.AccountManager;
import unnamed.QuizRangeRequest;

/**
 * Loads the quiz range of the user's syllabus from the server; null when that fails.
 */
public class QuizRangeLoader extends AsyncTaskLoader<QuizRange> {
    public QuizRangeLoader(Context context) {
        super(context);
    }

    @Override
    protected void onStartLoading() {
        forceLoad();
    }

    @Override
    public QuizRange loadInBackground() {
        return new QuizRangeRequest(AccountManager.getQuizId()).fetch();
    }
}
