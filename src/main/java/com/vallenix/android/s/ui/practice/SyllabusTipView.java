/*
 * A dismissible tip bar about a course's syllabus, with a detail button and a close button. init
 * inflates the layout, injects the views, sets padding and gravity, swallows touches on the bar
 * and wires both buttons. The course field must be set before either button is tapped, because
 * both handlers read its id. Closing records the dismissal through PracticeStore for the course
 * and the current user, hides the bar and logs the click. Store, logging and user lookups all go
 * through the three accessor methods rather than the singletons directly.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Course;

import unnamed.FrogStore;
import unnamed.PracticeStore;
import unnamed.ResourceConfig;
import unnamed.UserLogic;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class SyllabusTipView extends FbLinearLayout {
    /**
     * Read by both click handlers for its id; it is never assigned in this class.
     */
    Course course;
    @ViewId(value = R.id.syllabus_tip_text)
    TextView tipText;
    @ViewId(value = R.id.syllabus_detail_button)
    private TextView detailButton;
    @ViewId(value = R.id.syllabus_close_button)
    private ImageView closeButton;

    public SyllabusTipView(Context context) {
        super(context);
    }

    public SyllabusTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SyllabusTipView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    PracticeStore getPracticeStore() {
        return PracticeStore.getInstance();
    }

    FrogStore getFrogStore() {
        return FrogStore.getInstance();
    }

    UserLogic getUserLogic() {
        return UserLogic.getInstance();
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        super.init(context, layoutInflater, attrs);
        // Inflated into this view before injection, so the @ViewId fields can resolve.
        layoutInflater.inflate(R.layout.view_practice_syllabus_tip, this);
        ViewInjector.inject(this, this);

        // Horizontal padding only; top and bottom stay 0.
        setPadding(ResourceConfig.horizontalPadding, 0, ResourceConfig.horizontalPadding, 0);
        setGravity(Gravity.CENTER_VERTICAL);

        // Consume touches so they do not reach the views below the tip.
        setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                return true;
            }
        });

        detailButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The detail button only logs the click here; it neither hides the tip nor records
                // anything in PracticeStore.
                SyllabusTipView.this.getFrogStore().logClick(SyllabusTipView.this.course.getId(), "Course", "signTipDetail");
            }
        });
        closeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is stored with both the course id and the user id before the bar
                // hides.
                SyllabusTipView.this.getPracticeStore().closeSyllabusTip(SyllabusTipView.this.course.getId(), SyllabusTipView.this.getUserLogic().getUserId());
                // GONE removes the bar from the layout, so the content below moves up into its
                // space.
                SyllabusTipView.this.setVisibility(View.GONE);
                SyllabusTipView.this.getFrogStore().logClick(SyllabusTipView.this.course.getId(), "Course", "signTipClose");
            }
        });
    }

    @Override
    public final void applyTheme() {
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this, R.color.bg_signtip);
        getThemePlugin().applyTextColor(this.tipText, R.color.text_sign_tip);
        getThemePlugin().applyTextColor(this.detailButton, R.color.text_button_red);
        // The close icon gets an image filter rather than a colour.
        getThemePlugin().applyImageFilter(this.closeButton);
    }
}
