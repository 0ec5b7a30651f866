/*
 * A vertical container for subject entries, which also maps subject codes to icon drawables. init
 * sets the orientation and padding after the base setup. getSubjectIconRes is a static lookup that
 * needs no instance. setDelegate only stores the delegate.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;

import unnamed.Dimens;
import unnamed.SubjectListDelegate;

public class SubjectListView extends FbLinearLayout {
    SubjectListDelegate delegate;
    /**
     * Set to 3 by each constructor.
     */
    private final int columnCount;

    public SubjectListView(Context context) {
        super(context);
        this.columnCount = 3;
    }

    public SubjectListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.columnCount = 3;
    }

    public SubjectListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.columnCount = 3;
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        // The base setup runs first; the orientation and padding below are applied after it.
        super.init(context, layoutInflater, attrs);
        setOrientation(LinearLayout.VERTICAL);
        // Medium spacing on the left, right and bottom, with no top padding.
        setPadding(Dimens.spacingMedium, 0, Dimens.spacingMedium, Dimens.spacingMedium);
    }

    // Subjects 9 and 14 share the default icon; unknown subjects get 0.
    public static int getSubjectIconRes(int subject) {
        // The chain is not in numeric order, but each code matches only one branch, so the order
        // does not change any result; for example 13 returns the math icon and 3 the judge icon.
        int iconRes = 0;
        if (subject == 0) {
            iconRes = R.drawable.course_icon_art;
        } else if (subject == 1) {
            iconRes = R.drawable.course_icon_xingce;
        } else if (subject == 2) {
            iconRes = R.drawable.course_icon_politics;
        } else if (subject == 4) {
            iconRes = R.drawable.course_icon_economy;
        } else if (subject == 5) {
            iconRes = R.drawable.course_icon_chemistry;
        } else if (subject == 6) {
            iconRes = R.drawable.course_icon_chinese;
        } else if (subject == 8) {
            iconRes = R.drawable.course_icon_biology;
        } else if (subject == 7) {
            iconRes = R.drawable.course_icon_english;
        } else if (subject == 10) {
            iconRes = R.drawable.course_icon_history;
        } else if (subject == 11) {
            iconRes = R.drawable.course_icon_geography;
        } else if (subject == 14) {
            iconRes = R.drawable.course_icon_default;
        } else if (subject == 13) {
            iconRes = R.drawable.course_icon_math;
        } else if (subject == 12) {
            iconRes = R.drawable.course_icon_physics;
        } else if (subject == 3) {
            iconRes = R.drawable.course_icon_judge;
        } else if (subject == 9) {
            iconRes = R.drawable.course_icon_default;
        }
        return iconRes;
    }

    public void setDelegate(SubjectListDelegate delegate) {
        this.delegate = delegate;
    }
}
