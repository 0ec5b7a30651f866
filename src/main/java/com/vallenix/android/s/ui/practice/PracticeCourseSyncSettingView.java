/*
 * Shows a course's book header above a list of that book's keypoints, and slides the list in and
 * out with vertical translate animations. The base class supplies courseInfo, the course id and
 * the theme plugin. The init override inflates the layout, injects the annotated views and
 * attaches the list adapter. showWithAnimation calls refreshKeypoints to load the header and list
 * from courseInfo, then reveals the list; tapping any keypoint row hides it again. courseInfo must
 * hold a course and a book before either method runs.
 */
package com.vallenix.android.s.ui.practice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.Animation.AnimationListener;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.vallenix.android.s.R;

import unnamed.CollectionUtils;
import unnamed.FrogStore;
import unnamed.KeypointListAdapter;
import unnamed.ViewId;
import unnamed.ViewInjector;

public class PracticeCourseSyncSettingView extends PracticeCourseBaseView {
    @ViewId(value = R.id.book_header)
    public CourseBookHeaderView bookHeaderView;
    @ViewId(value = R.id.practice_course_sync_setting_keypoint_list)
    public ListView keypointList;
    private final int animationDuration;
    /**
     * Created in init and shared with the list; refreshKeypoints replaces its items.
     */
    KeypointListAdapter keypointAdapter;

    public PracticeCourseSyncSettingView(Context context) {
        super(context);
        this.animationDuration = 300;
    }

    public PracticeCourseSyncSettingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.animationDuration = 300;
    }

    public PracticeCourseSyncSettingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.animationDuration = 300;
    }

    @Override
    protected final void init(Context context, LayoutInflater layoutInflater, AttributeSet attrs) {
        // attachToRoot is true, so the layout's views become children of this view, and
        // ViewInjector can then fill the @ViewId fields from them.
        layoutInflater.inflate(R.layout.view_practice_course_sync_setting, this, true);
        ViewInjector.inject(this, this);
        setOrientation(LinearLayout.VERTICAL);

        this.keypointAdapter = new KeypointListAdapter(context);
        this.keypointList.setAdapter(this.keypointAdapter);
        this.keypointList.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Any row hides the list, since the click position and id are not read. The
                // slide-up animation is started first, and the list is then set GONE.
                PracticeCourseSyncSettingView.this.keypointList.startAnimation(createHideAnimation());
                PracticeCourseSyncSettingView.this.keypointList.setVisibility(View.GONE);
            }
        });
    }

    // Slides the view up out of sight.
    public static Animation createHideAnimation() {
        // Type 1 is Animation.RELATIVE_TO_SELF, so the Y end value -1.0 moves the view up by its
        // own full height while X stays put; a 200 px tall list ends 200 px above where it
        // started.
        Animation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 1, -1.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        return animation;
    }

    // Slides the keypoint list down into place from above.
    public final void showWithAnimation() {
        // Mirror of the hide animation: Y runs from -1.0 of the list's own height to 0, so the
        // list starts one full height above its slot and ends in place.
        TranslateAnimation animation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, -1.0f, 1, 0.0f);
        animation.setDuration(300);
        animation.setInterpolator(new AccelerateInterpolator());
        animation.setAnimationListener(new AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
            }
        });
        // Refreshing before the list is made visible means it slides in with the current book's
        // keypoints, not the previous ones.
        refreshKeypoints();
        this.keypointList.setVisibility(View.VISIBLE);
        this.keypointList.startAnimation(animation);
        FrogStore.getInstance().logClick(getCourseId(), "Course", "textBookSelect");
    }

    public final void refreshKeypoints() {
        // Logs on every call, so showWithAnimation records both this enter event and its own click
        // event.
        FrogStore.getInstance().logEvent(getCourseId(), "TextBookSelect", "enter");
        this.bookHeaderView.setVisibility(View.VISIBLE);
        this.bookHeaderView.render(courseInfo.getCourse(), courseInfo.getBook());
        // Replaces the adapter's items with the current book's keypoints; notifyDataSetChanged
        // below makes the list redraw with them.
        this.keypointAdapter.setItems(CollectionUtils.asList(courseInfo.getBook().getKeypoints()));
        this.keypointAdapter.notifyDataSetChanged();
    }

    @Override
    public final void applyTheme() {
        // Base theming runs first, then the list's own background and divider colours are applied
        // on top.
        super.applyTheme();
        getThemePlugin().applyBackgroundColor(this.keypointList, R.color.bg_card);
        getThemePlugin().applyDivider(this.keypointList, R.color.text_cyan_dark);
    }
}
