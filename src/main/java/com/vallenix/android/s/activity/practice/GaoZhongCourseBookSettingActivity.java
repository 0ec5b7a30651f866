/*
 * Sets up the senior-school variant of the course book screen: phase id 2, books parsed as
 * GaoZhongKeypointTreeInfo and listed by GaoZhongKeypointAdapter.
 */
package com.vallenix.android.s.activity.practice;

import com.vallenix.android.s.data.misc.GaoZhongKeypointTreeInfo;

import unnamed.BaseListAdapter;
import unnamed.GaoZhongKeypointAdapter;

/** Senior-school course books: one checkable row each. */
public class GaoZhongCourseBookSettingActivity extends CourseBookSettingActivity<GaoZhongKeypointTreeInfo> {
    @Override
    protected int getPhaseId() {
        return 2;
    }

    @Override
    protected Class<GaoZhongKeypointTreeInfo> getInfoClass() {
        return GaoZhongKeypointTreeInfo.class;
    }

    @Override
    protected BaseListAdapter<GaoZhongKeypointTreeInfo> createAdapter() {
        return new GaoZhongKeypointAdapter(this, this);
    }
}
