/*
 * Three-page guide that leads to the user report screen, so the base class shows three indicator
 * dots. Only the third page has a click listener. It calls openUserReport with the page's checked
 * state.
 */
package com.vallenix.android.uni.activity.guide;

import com.vallenix.android.s.R;
import com.vallenix.android.s.activity.practice.UserReportActivity;

import unnamed.ActivityUtils;
import unnamed.BaseFragment;
import unnamed.GuideSettings;
import unnamed.GuideStepFragment;

@Deprecated
public class UserReportGuideActivity extends BaseGuideActivity {
    @Override
    protected final BaseFragment[] createPages() {
        GuideStepFragment[] guideStepFragmentArr = new GuideStepFragment[3];
        guideStepFragmentArr[0] = GuideStepFragment.newInstance(R.drawable.guide_step_1, R.string.guide_step_1_desc, R.string.guide_user_report_desc_step1, 0);
        guideStepFragmentArr[1] = GuideStepFragment.newInstance(R.drawable.guide_step_2, R.string.guide_step_2_desc, R.string.guide_user_report_desc_step2, 0);
        GuideStepFragment newInstance = GuideStepFragment.newInstance(R.drawable.guide_step_3, R.string.one_more_step, 0, R.string.guide_step_last_desc);
        newInstance.listener = new GuideStepFragment.OnStepClickListener() {
            public final void onClick(boolean checked) {
                openUserReport(checked);
            }
        };
        guideStepFragmentArr[2] = newInstance;
        return guideStepFragmentArr;
    }

    /**
     * Marks the guide as shown only when saveGuideShown is true, then opens UserReportActivity
     * with the current course id in either case.
     */
    private void openUserReport(boolean saveGuideShown) {
        if (saveGuideShown) {
            GuideSettings.markUserReportGuideShown();
        }
        ActivityUtils.start(this, UserReportActivity.class, getCourseId());
    }
}
