/*
 * Forwards a row choice from a SingleChoiceListView to ExamYearSettingActivity: the position
 * indexes the activity's yearOptions, and chooseYear receives that year.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.uni.ui.SingleChoiceListView;

/**
 * A tapped year row becomes the exam year.
 */
final class ExamYearChoiceListener implements SingleChoiceListView.OnChoiceChangedListener {
    private final ExamYearSettingActivity activity;

    ExamYearChoiceListener(ExamYearSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(int position) {
        // Position is used directly as the yearOptions index, so the list's rows must be in the
        // same order as yearOptions.
        ExamYearSettingActivity.chooseYear(activity, activity.yearOptions.get(position));
    }
}
