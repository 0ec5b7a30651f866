/*
 * Extends KeypointTreeInfo's id, name and description with the roots of the keypoint tree. The
 * roots' children hold the rest of it.
 */
package com.vallenix.android.s.data.misc;

import com.vallenix.android.s.data.keypoint.Keypoint;

/** A course book with its keypoint tree (the top keypoints). */
public class CourseBook extends KeypointTreeInfo {
    private Keypoint[] keypoints;

    public Keypoint[] getKeypoints() {
        return keypoints;
    }
}
