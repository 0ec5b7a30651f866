/*
 * Forwards a chosen row of a SingleChoiceListView to MajorSettingActivity: the position indexes
 * majorOptions, and chooseMajor receives that option.
 */
package com.vallenix.android.s.activity.misc;

import com.vallenix.android.uni.ui.SingleChoiceListView;

/**
 * A tapped major row becomes the user's major.
 */
final class MajorChoiceListener implements SingleChoiceListView.OnChoiceChangedListener {
    private final MajorSettingActivity activity;

    MajorChoiceListener(MajorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(int position) {
        // The row order must match majorOptions, since position is used directly as the index.
        MajorSettingActivity.chooseMajor(activity, activity.majorOptions.get(position));
    }
}
