/*
 * onCreate lets the window show over the keyguard and sets a bare FrameLayout with a fixed id as
 * the content. It reuses a question fragment already in that container or adds a new one. It then
 * asks LockScreenQuestionApi for a question from the course ids chosen for the user's phase.
 * Success hands the question to show, which renders it on the fragment; failure finishes the
 * activity after the base handling.
 */
package com.vallenix.android.s.lockscreen;

import android.os.Bundle;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.uni.data.question.solution.QuestionWithSolution;

import unnamed.AccountManager;
import unnamed.LockScreenManager;
import unnamed.LockScreenQuestionApi;
import unnamed.LockScreenQuestionFragment;

/**
 * The lock screen's question: shown over the lock screen, it loads the user's next question of
 * the chosen subjects and hands it to LockScreenQuestionFragment. With no question to show it
 * goes away.
 */
public class LockScreenActivity extends FbActivity {
    private LockScreenQuestionFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        FrameLayout frame = new FrameLayout(this);
        // The fixed id lets the fragment manager find a fragment it restored into this container
        // after recreation.
        frame.setId(R.id.lock_screen_container);
        setContentView(frame);
        fragment = (LockScreenQuestionFragment) getSupportFragmentManager().findFragmentById(R.id.lock_screen_container);
        // A new fragment is added only when none was restored, so recreation does not stack a
        // second one.
        if (fragment == null) {
            fragment = new LockScreenQuestionFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.lock_screen_container, fragment).commit();
        }
        new LockScreenQuestionApi(LockScreenManager.getCourseIds(AccountManager.getPhaseId())) {
            @Override
            protected void onSuccess(Object result) {
                show((QuestionWithSolution) result);
            }

            @Override
            protected void onFailed(ApiException e) {
                super.onFailed(e);
                finish();
            }
        }.call(this);
    }

    void show(QuestionWithSolution question) {
        // The question is stored on the fragment first, and then its panel, analysis and solution
        // views render from it.
        fragment.solution = question;
        fragment.questionPanel.render(question);
        fragment.analysisView.render(question.getSolution());
        fragment.showSolution(question);
        // Date, time and analysis visibility are updated last, after the content is in place.
        fragment.updateDateTime();
        fragment.updateAnalysisVisibility();
    }
}
