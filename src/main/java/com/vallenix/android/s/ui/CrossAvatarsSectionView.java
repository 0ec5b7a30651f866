/*
 * Adds no behaviour of its own: both constructors pass straight through to FbFrameLayout, so
 * layout and drawing are whatever that base class does.
 */
package com.vallenix.android.s.ui;

import android.content.Context;
import android.util.AttributeSet;

import com.vallenix.android.common.ui.container.FbFrameLayout;

/** A strip of overlapping avatars; its owner adds the avatar views. */
public class CrossAvatarsSectionView extends FbFrameLayout {
    public CrossAvatarsSectionView(Context context) {
        super(context);
    }

    public CrossAvatarsSectionView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
