/*
 * A text button that shares through its delegate. The click handler checks canShare at the moment
 * of the tap, while refresh copies canShare into the enabled state. setDelegate alone does not
 * touch that state, so refresh is needed after the delegate is set or its state changes.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import unnamed.ReportButtonDelegate;

/** A report's share button: enabled when its report can be shared; a tap shares it. */
public class ReportButton extends TextView {
    private ReportButtonDelegate delegate;

    public ReportButton(Context context) {
        this(context, null);
    }

    public ReportButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // canShare is checked again on the tap, so a stale enabled state never shares, and
                // with no delegate the tap does nothing.
                if (delegate != null && delegate.canShare()) {
                    delegate.onShareClick();
                }
            }
        });
    }

    public void setDelegate(ReportButtonDelegate delegate) {
        this.delegate = delegate;
    }

    /** Takes the delegate's state again. */
    public void refresh() {
        // With no delegate the button is disabled.
        setEnabled(delegate != null && delegate.canShare());
    }
}
