/*
 * Adds nothing to ScrollView; both constructors pass their arguments straight through, so it
 * behaves exactly like its base.
 */
package com.vallenix.android.common.ui.magic;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/** The scroll view of report pages. */
public class MagicScrollView extends ScrollView {
    public MagicScrollView(Context context) {
        super(context);
    }

    public MagicScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
