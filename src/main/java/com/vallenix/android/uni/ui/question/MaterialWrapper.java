/*
 * A container that each bind fills with a fresh MaterialPanel, exposing the panel, audio view and
 * audio controller as public fields for others to set. It counts as ready once the panel's passage
 * has a text layout. Every layout pass that finds it ready calls the MaterialCallback, so the
 * callback can fire on many passes, not just once.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.vallenix.android.uni.ui.UniUbbView;

import unnamed.MaterialCallback;
import unnamed.MediaPanelDelegate;

/**
 * Holds the material above a range of questions: its panel (passage and audio), the audio's
 * player, and the host's media panel when it has one. It is ready once laid out, and tells its
 * callback so.
 */
public class MaterialWrapper extends FrameLayout {
    public MaterialPanel materialPanel;
    public AudioView audioView;
    public MediaPanelDelegate mediaPanelDelegate;
    /** Plays the audio; set when the audio view gets its delegate. */
    public MaterialAudioController mediaController;
    public int materialId;
    private MaterialCallback materialCallback;

    public MaterialWrapper(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setMaterialCallback(MaterialWrapper wrapper, MaterialCallback callback) {
        wrapper.materialCallback = callback;
    }

    public void setMediaPanelDelegate(MediaPanelDelegate delegate) {
        mediaPanelDelegate = delegate;
    }

    /** The host's player controls; the audio view's own controls drive playback here. */
    public void setMediaPlayerControl(MediaController.MediaPlayerControl control) {
    }

    /** A fresh panel for the material being bound. */
    public MaterialPanel getOrCreateMaterialPanel() {
        // Drops any previous panel and other children, so each call leaves exactly one panel. The
        // returned panel is not stored in materialPanel; the caller must assign it before
        // getUbbView and isReady can see it.
        removeAllViews();
        MaterialPanel panel = new MaterialPanel(getContext());
        addView(panel, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        return panel;
    }

    public UniUbbView getUbbView() {
        // Throws NullPointerException if materialPanel has not been set.
        return materialPanel.getMaterialView();
    }

    public boolean isReady() {
        // getLayout stays null until the text view has been measured and laid out, so this is
        // false before the first layout pass.
        return materialPanel != null && materialPanel.getMaterialView().getLayout() != null;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // Runs after super has laid out the children, so the passage's layout already exists when
        // the check is made.
        if (isReady() && materialCallback != null) {
            materialCallback.onMaterialReady();
        }
    }
}
