/*
 * Sets the value and unit texts of a summary figure, found by id among the children this layout
 * gets from its XML.
 */
package com.vallenix.android.s.ui.report;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallenix.android.s.R;

/** One figure of a report summary; its layout holds the value (stat_value) and unit (stat_unit). */
public class ExerciseReportStatItemView extends LinearLayout {
    public ExerciseReportStatItemView(Context context) {
        super(context);
    }

    public ExerciseReportStatItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setValue(int value, String unit) {
        // An int value is shown as its decimal digits.
        setValueText(String.valueOf(value), unit);
    }

    /**
     * The children are looked up on every call, so the stat_value and stat_unit views must be in
     * place by then.
     */
    public void setValueText(String value, String unit) {
        ((TextView) findViewById(R.id.stat_value)).setText(value);
        ((TextView) findViewById(R.id.stat_unit)).setText(unit);
    }
}
