package com.vallenix.android.s.activity.misc;

import com.vallenix.android.uni.ui.SingleChoiceListView;

/**
 * A tapped year row becomes the exam year.
 */
final class ExamYearSettingActivity$1 implements SingleChoiceListView.OnChoiceChangedListener {
    private final ExamYearSettingActivity activity;

    ExamYearSettingActivity$1(ExamYearSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(int position) {
        ExamYearSettingActivity.access$3200(activity, activity.yearOptions.get(position));
    }
}
