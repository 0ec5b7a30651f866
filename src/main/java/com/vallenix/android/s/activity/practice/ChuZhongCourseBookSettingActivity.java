/*
 * Sets up the junior-school variant of the course book screen with phase id 1 and
 * ChuZhongKeypointAdapter. It keeps that adapter in a field so that onDestroy can release every
 * CourseBookView it tracks before the base class is destroyed.
 */
package com.vallenix.android.s.activity.practice;

import com.vallenix.android.s.data.misc.ChuZhongKeypointTreeInfo;

import unnamed.BaseListAdapter;
import unnamed.ChuZhongKeypointAdapter;
import unnamed.CourseBookView;

/** Junior-school course books: each a row of volume covers. */
public class ChuZhongCourseBookSettingActivity extends CourseBookSettingActivity<ChuZhongKeypointTreeInfo> {
    private ChuZhongKeypointAdapter bookAdapter;

    @Override
    protected int getPhaseId() {
        return 1;
    }

    @Override
    protected Class<ChuZhongKeypointTreeInfo> getInfoClass() {
        return ChuZhongKeypointTreeInfo.class;
    }

    @Override
    protected BaseListAdapter<ChuZhongKeypointTreeInfo> createAdapter() {
        return bookAdapter = new ChuZhongKeypointAdapter(this, this);
    }

    @Override
    protected void onDestroy() {
        // bookAdapter is assigned only in createAdapter, which the base onCreate calls before
        // anything else here can run.
        for (CourseBookView view : bookAdapter.itemViews) {
            view.release();
        }
        super.onDestroy();
    }
}
