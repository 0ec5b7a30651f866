package com.vallenix.android.s.activity.misc;

import com.vallenix.android.uni.ui.SingleChoiceListView;

/**
 * A tapped major row becomes the user's major.
 */
final class MajorSettingActivity$1 implements SingleChoiceListView.OnChoiceChangedListener {
    private final MajorSettingActivity activity;

    MajorSettingActivity$1(MajorSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onChoiceChanged(int position) {
        MajorSettingActivity.access$3200(activity, activity.majorOptions.get(position));
    }
}
