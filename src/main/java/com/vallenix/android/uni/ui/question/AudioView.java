/*
 * Wraps one full-width AudioPlayerView and remembers the last AudioAccessory rendered, which
 * MaterialAudioController reads for its URL. render resets the controls to unplayed with zero
 * progress but does not touch any playback. setDelegate forwards straight to the player view.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.widget.FrameLayout;

import com.vallenix.android.uni.data.question.AudioAccessory;
import com.vallenix.android.uni.ui.AudioPlayerView;

import unnamed.AudioPlayerDelegate;

/** A material's audio: its player controls, which drive the delegate. */
public class AudioView extends FrameLayout {
    public final AudioPlayerView playerView;
    private AudioAccessory accessory;

    public AudioView(Context context) {
        super(context);
        playerView = new AudioPlayerView(context);
        playerView.draggable = true;
        addView(playerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDelegate(AudioPlayerDelegate delegate) {
        playerView.setDelegate(delegate);
    }

    public void render(AudioAccessory accessory) {
        this.accessory = accessory;
        playerView.setPlayChecked(false);
        playerView.updateProgress(0, true);
    }

    public AudioAccessory getAccessory() {
        return accessory;
    }
}
