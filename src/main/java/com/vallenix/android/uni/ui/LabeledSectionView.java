/*
 * Vertical section view made of a label above a content view. init makes both and render fills
 * them, with the subclass supplying the content view and how content is drawn into it.
 */
package com.vallenix.android.uni.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;

/**
 * A section of a page: a label over content that the subclass makes (createContentView) and
 * fills (renderContent).
 */
public abstract class LabeledSectionView extends FbLinearLayout {
    protected TextView labelView;
    protected android.view.View contentView;

    public LabeledSectionView(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        super.init(context, inflater, attrs);
        // Vertical orientation, plus adding the label before the content, puts the label on top.
        setOrientation(VERTICAL);
        labelView = new TextView(context);
        addView(labelView);
        contentView = createContentView();
        addView(contentView);
    }

    public void render(String label, Object content) {
        labelView.setText(label);
        // render needs init to have run first, since both labelView and contentView are set there.
        renderContent(contentView, content);
    }

    protected abstract android.view.View createContentView();

    protected abstract void renderContent(android.view.View view, Object content);
}
