/*
 * Shows a course's name with its chosen book and opens the book-setting screen that fits the
 * user's phase. init inflates the layout and fills the @ViewId fields, then wires the change
 * button; render stores the course that the button's click later reads. render therefore has to
 * run before the button can be tapped.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.vallenix.android.common.ui.container.FbLinearLayout;
import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.ChuZhongCourseBookSettingActivity;
import com.vallenix.android.s.activity.practice.CourseBookSettingActivity;
import com.vallenix.android.s.activity.practice.GaoZhongCourseBookSettingActivity;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.data.misc.CourseBook;

import unnamed.AccountManager;
import unnamed.ViewId;
import unnamed.ViewInjector;

/** The course's chosen book; "change" opens the book setting of the user's phase. */
public class CourseBookHeaderView extends FbLinearLayout {
    @ViewId(R.id.course_book_header_title)
    public TextView titleView;
    @ViewId(R.id.course_book_header_change)
    public TextView changeButton;
    /**
     * Set by render and read when change is tapped; the click passes its id to the setting screen.
     */
    private Course course;

    public CourseBookHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context, LayoutInflater inflater, AttributeSet attrs) {
        inflater.inflate(R.layout.view_course_book_header, this);
        // Fills titleView and changeButton from their @ViewId ids; it must follow the inflate so
        // the views exist.
        ViewInjector.inject(this, this);
        changeButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Phase id 1 opens ChuZhongCourseBookSettingActivity; every other phase opens
                // GaoZhongCourseBookSettingActivity.
                Class<?> screen = AccountManager.getPhaseId() == 1 ? ChuZhongCourseBookSettingActivity.class : GaoZhongCourseBookSettingActivity.class;
                getContext().startActivity(new Intent(getContext(), screen).putExtra(CourseBookSettingActivity.EXTRA_COURSE_ID, course.getId()));
            }
        });
    }

    /** book: null while none is chosen. */
    public void render(Course course, CourseBook book) {
        this.course = course;
        // The course name and the book name joined by " · ", or a fixed placeholder after the dot
        // when book is null.
        titleView.setText(course.getName() + " · " + (book == null ? "未选择教材" : book.getName()));
    }
}
