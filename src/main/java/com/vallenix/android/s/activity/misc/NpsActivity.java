/*
 * Collects one score from NpsView and posts it to /nps when the submit button is tapped. A
 * negative score means nothing is picked yet, and only a prompt is shown. Otherwise the button is
 * disabled for the request. A success thanks the user and closes the screen, and a failure enables
 * the button again.
 */
package com.vallenix.android.s.activity.misc;

import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.ui.misc.NpsView;
import com.vallenix.android.uni.activity.base.BaseActivity;

import java.util.Collections;

import unnamed.ApiRequest;
import unnamed.Config;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * "Would you recommend us to a friend?": the user picks a score from 10 to 0 in NpsView and sends
 * it (POST /nps).
 */
public class NpsActivity extends BaseActivity {
    @ViewId(R.id.nps_view)
    private NpsView npsView;
    @ViewId(R.id.nps_submit)
    private View submitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_nps;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submit();
            }
        });
    }

    private void submit() {
        int score = npsView.getScore();
        // A score below zero is taken as nothing picked: e.g. -1 returns before any request, while
        // 0 is a valid score and is sent.
        if (score < 0) {
            ToastUtils.show(R.string.nps_choose_score);
            return;
        }
        // Disabling before the call keeps a second tap from sending the score twice while the
        // first request runs. Only onFailed turns it back on, since a success finishes the
        // activity.
        submitButton.setEnabled(false);
        // The body is a one-entry map, e.g. {score: 8}.
        new ApiRequest(Config.getInstance().getUrl("/nps"), Collections.singletonMap("score", score)) {
            @Override
            protected void onSuccess(Object result) {
                ToastUtils.show(R.string.nps_thanks);
                finish();
            }

            @Override
            protected void onFailed(ApiException e) {
                // The parent's failure handling runs before the button comes back and the
                // load-failed toast shows.
                super.onFailed(e);
                submitButton.setEnabled(true);
                ToastUtils.show(R.string.toast_load_failed);
            }
        }.call(this);
    }
}
