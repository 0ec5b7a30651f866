/*
 * Implements the audio view's delegate with one lazily created MediaPlayer and a flag for whether
 * it is prepared. The first play sets the accessory's URL as the data source, prepares
 * asynchronously and starts once prepared. Later plays and pauses act on the player directly, and
 * a seek applies only when the thumb is released on a prepared player. The constructor registers
 * this object as the wrapper's mediaController.
 */
package com.vallenix.android.uni.ui.question;

import android.media.AudioManager;
import android.media.MediaPlayer;

import java.io.IOException;

import unnamed.AudioPlayerDelegate;
import unnamed.LogUtils;
import unnamed.MediaPanelDelegate;

/**
 * Plays the wrapper's audio as its AudioView's controls ask: the play button starts (loading it
 * first) and pauses, letting go of the thumb seeks. It is the wrapper's media controller.
 */
public final class MaterialAudioController implements AudioPlayerDelegate {
    private final MaterialWrapper wrapper;
    private MediaPlayer player;
    /**
     * Set only in onPrepared; until then, pause and seek do nothing and a play request loads the
     * source.
     */
    private boolean prepared;

    public MaterialAudioController(MaterialWrapper wrapper, MediaPanelDelegate delegate) {
        this.wrapper = wrapper;
        wrapper.mediaController = this;
    }

    public MediaPlayer getPlayer() {
        if (player == null) {
            player = new MediaPlayer();
            player.setAudioStreamType(AudioManager.STREAM_MUSIC);
        }
        return player;
    }

    @Override
    public void onPlayToggled(boolean play) {
        if (!play) {
            if (prepared) {
                getPlayer().pause();
            }
            return;
        }
        if (prepared) {
            getPlayer().start();
            return;
        }
        try {
            wrapper.audioView.playerView.setLoading(true);
            // Reads the accessory that AudioView.render stored, so render must have run before the
            // first play.
            getPlayer().setDataSource(wrapper.audioView.getAccessory().getUrl());
            getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    prepared = true;
                    wrapper.audioView.playerView.setLoading(false);
                    mp.start();
                }
            });
            // Preparation happens off the UI thread; playback begins in the listener above.
            getPlayer().prepareAsync();
        } catch (IOException e) {
            LogUtils.error(this, "audio", e);
            wrapper.audioView.playerView.setLoading(false);
            wrapper.audioView.playerView.setPlayChecked(false);
        }
    }

    @Override
    public void onSeek(float fraction, boolean done) {
        if (done && prepared) {
            // The fraction is applied to the duration in milliseconds; 0.25 of a 200000 ms track
            // seeks to 50000.
            getPlayer().seekTo((int) (getPlayer().getDuration() * fraction));
        }
    }
}
