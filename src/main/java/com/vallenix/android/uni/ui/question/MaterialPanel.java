/*
 * Builds a vertical panel whose inner container holds a MaterialView for the passage and, for
 * listening material, a transcript view added the first time it is needed. render decides by
 * whether the material's accessories include an AudioAccessory. Without one, the passage goes to
 * the MaterialView. With one, the MaterialView is emptied and hidden and the same content goes to
 * the transcript. The container is exposed so callers can add views below the passage, and text
 * size changes reach both views.
 */
package com.vallenix.android.uni.ui.question;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.vallenix.android.uni.data.question.AudioAccessory;
import com.vallenix.android.uni.data.question.Question;

import unnamed.QuestionUtils;
import unnamed.ScrollableUbbLayout;

/**
 * A question's material: its passage, with room below it for what goes with it (its audio). A
 * passage with audio is its transcript, folded away until the user unfolds it.
 */
public class MaterialPanel extends LinearLayout {
    private final LinearLayout containerMaterial;
    private final MaterialView materialView;
    private ScrollableUbbLayout transcript;

    public MaterialPanel(Context context) {
        this(context, null);
    }

    public MaterialPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        containerMaterial = new LinearLayout(context);
        containerMaterial.setOrientation(VERTICAL);
        addView(containerMaterial, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        materialView = new MaterialView(context);
        materialView.setId(com.vallenix.android.s.R.id.material_text);
        containerMaterial.addView(materialView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void render(long exerciseId, Question question) {
        // Material counts as listening material when an AudioAccessory is among its accessories.
        boolean listening = QuestionUtils.findAccessory(question.getMaterial().getAccessories(), AudioAccessory.class) != null;
        // Passing null also clears MaterialView's blanks, so a listening passage never offers
        // cloze blanks.
        materialView.setUbb(listening ? null : question.getMaterial().getContent());
        materialView.setVisibility(listening ? GONE : VISIBLE);
        // The transcript is created once and reused on later renders of listening material.
        if (listening && transcript == null) {
            transcript = new ScrollableUbbLayout(getContext());
            containerMaterial.addView(transcript, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        if (listening) {
            transcript.setLabelText(getContext().getString(com.vallenix.android.s.R.string.material_transcript));
            transcript.setUbbText(question.getMaterial().getContent());
        }
    }

    public ViewGroup getContainerMaterial() {
        return containerMaterial;
    }

    public MaterialView getMaterialView() {
        return materialView;
    }

    public void setScrollView(ScrollView scrollView) {
        materialView.setScrollView(scrollView, false);
    }

    public void setTextSize(int fontSize) {
        materialView.setFontSize(fontSize);
        if (transcript != null) {
            // Null until listening material has been rendered.
            transcript.setUbbFontSize(fontSize);
        }
    }
}
