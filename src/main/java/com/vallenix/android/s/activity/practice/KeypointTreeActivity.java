/*
 * Shows a course's keypoints in a TreeViewList: the whole tree, or, when a keypoint id is given,
 * the subtree under it, each with its own adapter. loadTree fetches the keypoints on create and
 * again on every update.exercise broadcast. Only the whole-tree screen reloads the course's book
 * info on each resume; this fills the sync view and the syllabus tip, or shows just the book
 * header on a 404. The quick exercise and the report open their guides until each guide is marked
 * shown. Row callbacks create exercises or open this screen again on a sub-keypoint.
 */
package com.vallenix.android.s.activity.practice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.HttpStatusException;
import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.data.keypoint.Keypoint;
import com.vallenix.android.s.data.misc.CourseSyncInfo;
import com.vallenix.android.s.ui.practice.PracticeCourseBaseView;
import com.vallenix.android.s.ui.practice.PracticeCourseSyncSettingView;
import com.vallenix.android.s.ui.practice.SyllabusTipView;
import com.vallenix.android.uni.activity.base.BaseActivity;
import com.vallenix.android.uni.activity.guide.QuickExerciseGuideActivity;
import com.vallenix.android.uni.activity.guide.UserReportGuideActivity;
import com.vallenix.android.uni.api.question.CreateExerciseApi;
import com.vallenix.android.uni.ui.treeview.TreeViewList;

import unnamed.ActivityUtils;
import unnamed.ApiResponse;
import unnamed.BaseApi;
import unnamed.BroadcastConfig;
import unnamed.Config;
import unnamed.CourseManager;
import unnamed.CourseSyncInfoApi;
import unnamed.ExerciseHelper;
import unnamed.ExerciseKeypointBaseAdapter;
import unnamed.ExerciseLauncher;
import unnamed.GuideSettings;
import unnamed.JsonMapper;
import unnamed.KeypointActionListener;
import unnamed.KeypointAdapter;
import unnamed.KeypointAdapter2;
import unnamed.KeypointItemDelegate;
import unnamed.ToastUtils;
import unnamed.ViewId;

/**
 * A course's keypoint tree with the user's progress in each keypoint (KeypointAdapter): a row's
 * first tab practises the keypoint, its second opens this screen on the keypoint to browse its
 * sub-keypoints with their question counts (KeypointAdapter2), whose button practises one.
 * Tapping a row opens or closes it. Above it: the quick exercise and the user's report of the
 * course, each behind its guide until the guide is asked not to show again.
 */
public class KeypointTreeActivity extends BaseActivity implements KeypointActionListener, KeypointItemDelegate {
    public static final String EXTRA_COURSE_ID = "course_id";
    /** Browse mode: the keypoint whose sub-keypoints are listed. */
    public static final String EXTRA_KEYPOINT_ID = "keypoint_id";
    @ViewId(R.id.keypoint_tree_list)
    TreeViewList listView;
    @ViewId(R.id.keypoint_tree_syllabus_tip)
    SyllabusTipView syllabusTip;
    @ViewId(R.id.keypoint_tree_course_sync)
    PracticeCourseSyncSettingView courseSyncView;
    /**
     * Read once in onCreate and used by every request and launch; it is 0 when the extra is
     * missing.
     */
    int courseId;
    /**
     * KeypointAdapter2 in browse mode and KeypointAdapter otherwise; loadTree feeds either one
     * through setKeypoints.
     */
    ExerciseKeypointBaseAdapter adapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_keypoint_tree;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        courseId = getIntent().getIntExtra(EXTRA_COURSE_ID, 0);
        int root = getIntent().getIntExtra(EXTRA_KEYPOINT_ID, 0);
        // A root id above 0 selects browse mode; 0 or a negative id shows the whole tree.
        adapter = root > 0 ? new KeypointAdapter2(this, this) : new KeypointAdapter(this, this);
        listView.setAdapter(adapter);
        findViewById(R.id.keypoint_tree_quick).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Once the guide is marked shown, the quick exercise is created directly with
                // keypoint 0. Until then the guide opens for a result under request code 1, which
                // onActivityResult handles.
                if (GuideSettings.isShown(GuideSettings.KEY_QUICK_EXERCISE)) {
                    ExerciseLauncher.createExercise(KeypointTreeActivity.this, courseId, CreateExerciseApi.CreateExerciseForm.genKeypointForm(0), 1);
                } else {
                    startActivityForResult(new Intent(KeypointTreeActivity.this, QuickExerciseGuideActivity.class).putExtra(EXTRA_COURSE_ID, courseId), 1);
                }
            }
        });
        findViewById(R.id.keypoint_tree_report).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Makes the same guide check as the quick exercise, but the report or its guide is
                // only started, with no result expected.
                ActivityUtils.start(KeypointTreeActivity.this, GuideSettings.isShown(GuideSettings.KEY_USER_REPORT)
                        ? UserReportActivity.class : UserReportGuideActivity.class, courseId);
            }
        });
        loadTree();
    }

    /** A handed-in exercise changes the progress shown. */
    @Override
    public void onReceiveBroadcast(Intent intent) {
        loadTree();
    }

    @Override
    public BroadcastConfig configureReceiver() {
        return super.configureReceiver().addAction("update.exercise", this);
    }

    private void loadTree() {
        int root = getIntent().getIntExtra(EXTRA_KEYPOINT_ID, 0);
        // For example, course 3 with root 12 gives /courses/3/keypoint-tree?root=12, and without a
        // root the query is left off. The root is read again from the intent on each load.
        String path = "/courses/" + courseId + "/keypoint-tree" + (root > 0 ? "?root=" + root : "");
        new BaseApi(Config.getInstance().getUrl(path), null) {
            @Override
            protected Object parseResponse(ApiResponse response) throws ApiException {
                return JsonMapper.fromJson(response.getText(), Keypoint[].class);
            }

            @Override
            protected void onSuccess(Object result) {
                // Each successful load hands the whole keypoint array to the adapter, including
                // reloads started by a broadcast.
                adapter.setKeypoints((Keypoint[]) result);
            }

            @Override
            protected void onFailed(ApiException e) {
                ToastUtils.show(R.string.toast_load_failed, false);
            }
        }.call(this);
    }

    /** The quick exercise's guide made the exercise: it opens. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with RESULT_OK opens an exercise, and a result without an exercise
        // id extra gives exercise id 0.
        if (requestCode == 1 && resultCode == RESULT_OK) {
            ExerciseLauncher.resumeExercise(this, courseId, data.getIntExtra(ExerciseHelper.EXTRA_EXERCISE_ID, 0), 1);
        }
    }

    /** Each time the course's tree shows (a book may have been chosen meanwhile). */
    @Override
    protected void onResume() {
        super.onResume();
        // Browse screens have no book section, so they skip this request.
        if (getIntent().getIntExtra(EXTRA_KEYPOINT_ID, 0) == 0) {
            loadCourseBook();
        }
    }

    /**
     * Above the tree: the course's syllabus tip and the chosen book with its keypoints; while no
     * book is chosen (404) the book header alone, offering the choice.
     */
    private void loadCourseBook() {
        new CourseSyncInfoApi(courseId) {
            @Override
            protected boolean onHttpStatusException(HttpStatusException e) {
                // Any other status returns false and is left to CourseSyncInfoApi's own handling.
                if (e.getStatusCode() != 404) {
                    return false;
                }
                courseSyncView.setVisibility(View.VISIBLE);
                courseSyncView.bookHeaderView.setVisibility(View.VISIBLE);
                // The header gets a Course built from the id and the name from CourseManager, with
                // null as the second argument.
                courseSyncView.bookHeaderView.render(new Course(courseId, CourseManager.getInstance().getCourseName(courseId)), null);
                return true;
            }

            @Override
            protected void onSuccess(Object result) {
                // courseInfo is stored first, and the syllabus tip then reads its course from that
                // field.
                courseSyncView.courseInfo = (CourseSyncInfo) result;
                courseSyncView.setVisibility(View.VISIBLE);
                courseSyncView.refreshKeypoints();
                PracticeCourseBaseView.bindSyllabusTip(syllabusTip, courseSyncView.courseInfo.getCourse());
            }
        }.call(this);
    }

    @Override
    public Object getLabelArgument() {
        return getString(R.string.keypoint_label_exam);
    }

    @Override
    public boolean isExtraVisible() {
        return false;
    }

    @Override
    public void onFirstTabClick(int keypointId) {
        // Uses request code 0, whereas the quick exercise uses 1, and builds the form from the
        // tapped keypoint's id.
        ExerciseLauncher.createExercise(this, courseId, CreateExerciseApi.CreateExerciseForm.genKeypointForm(keypointId), 0);
    }

    @Override
    public void onSecondTabClick(int keypointId) {
        // Opens another instance of this screen in browse mode on that keypoint, with the same
        // course id.
        startActivity(new Intent(this, KeypointTreeActivity.class).putExtra(EXTRA_COURSE_ID, courseId)
                .putExtra(EXTRA_KEYPOINT_ID, keypointId));
    }

    @Override
    public void onBrowse(Keypoint keypoint) {
        // Browsing a keypoint practises it, the same as tapping its first tab.
        onFirstTabClick(keypoint.getId());
    }
}
