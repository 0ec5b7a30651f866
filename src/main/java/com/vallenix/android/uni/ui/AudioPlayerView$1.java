package com.vallenix.android.uni.ui;

import android.view.View;

/** The play button: toggles between playing and paused and tells the delegate. */
final class AudioPlayerView$1 implements View.OnClickListener {
    private final AudioPlayerView view;

    AudioPlayerView$1(AudioPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        boolean play = !AudioPlayerView.access$3200(view);
        view.setPlayChecked(play);
        view.showCountdown(false);
        if (view.delegate != null) {
            view.delegate.onPlayToggled(play);
        }
    }
}
