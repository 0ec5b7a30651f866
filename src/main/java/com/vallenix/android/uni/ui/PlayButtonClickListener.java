/*
 * Click handler for an AudioPlayerView's play button that flips its play state.
 */
package com.vallenix.android.uni.ui;

import android.view.View;

/** The play button: toggles between playing and paused and tells the delegate. */
final class PlayButtonClickListener implements View.OnClickListener {
    private final AudioPlayerView view;

    PlayButtonClickListener(AudioPlayerView view) {
        this.view = view;
    }

    @Override
    public void onClick(View v) {
        // The state is flipped and the countdown hidden before the delegate hears of it; with no
        // delegate only the view changes.
        boolean play = !AudioPlayerView.isPlayChecked(view);
        view.setPlayChecked(play);
        view.showCountdown(false);
        if (view.delegate != null) {
            view.delegate.onPlayToggled(play);
        }
    }
}
