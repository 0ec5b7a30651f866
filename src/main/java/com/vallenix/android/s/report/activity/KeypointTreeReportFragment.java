/*
 * The keypoint tree page that ReportActivity falls back on for any report type it does not match.
 */
package com.vallenix.android.s.report.activity;

import unnamed.ReportTreeFragmentBase;

/** The keypoint-tree report of a keypoint exercise: the tree report with no headers of its own. */
public class KeypointTreeReportFragment extends ReportTreeFragmentBase {
    @Override
    public void addHeaderViews() {
    }
}
