/*
 * One-page guide for quick exercises; with a single page, the base class hides the indicator.
 * Clicking the step's button calls startExercise. That method records the guide as shown when the
 * click reports checked, then starts an exercise for the current course.
 */
package com.vallenix.android.uni.activity.guide;

import com.vallenix.android.s.R;
import com.vallenix.android.uni.api.question.CreateExerciseApi;

import unnamed.BaseFragment;
import unnamed.ExerciseHelper;
import unnamed.GuideSettings;
import unnamed.GuideStepFragment;

public class QuickExerciseGuideActivity extends BaseGuideActivity {
    /**
     * The guide is marked as shown only when saveGuideShown is true, but the exercise starts
     * either way.
     */
    private void startExercise(boolean saveGuideShown) {
        if (saveGuideShown) {
            GuideSettings.markQuickExerciseGuideShown();
        }
        ExerciseHelper.startExercise(this, getCourseId(), CreateExerciseApi.CreateExerciseForm.genKeypointForm(0), 1);
    }

    @Override
    protected final BaseFragment[] createPages() {
        GuideStepFragment[] guideStepFragmentArr = new GuideStepFragment[1];
        GuideStepFragment newInstance = GuideStepFragment.newInstance(0, R.string.guide_quick_exercise_title, R.string.guide_quick_exercise_step4_desc, R.string.guide_step_next);
        newInstance.listener = new GuideStepFragment.OnStepClickListener() {
            public final void onClick(boolean checked) {
                startExercise(checked);
            }
        };
        guideStepFragmentArr[0] = newInstance;
        return guideStepFragmentArr;
    }
}
