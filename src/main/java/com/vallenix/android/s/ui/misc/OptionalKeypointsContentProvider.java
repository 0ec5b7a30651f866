/*
 * Supplies a settings cell's content text: the total number of optional keypoints across the
 * user's courses for their phase and major. It runs a blocking request on the calling thread and
 * formats the sum into a string resource.
 */
package com.vallenix.android.s.ui.misc;

import com.vallenix.android.s.R;
import com.vallenix.android.s.data.Course;
import com.vallenix.android.s.data.UserInfo;
import com.vallenix.android.s.ui.SectionItemTextCellWithContentProvider;
import com.vallenix.android.uni.UniApplication;

import java.util.Map;

import unnamed.CourseManager;
import unnamed.OptionalKeypointCountRequest;

final class OptionalKeypointsContentProvider implements SectionItemTextCellWithContentProvider.CellContentProvider {
    OptionalKeypointsContentProvider() {
    }

    @Override
    public final String getContent() {
        UserInfo user = SectionLayout.SettingEntry.getUserInfo();
        Course[] courses = CourseManager.getInstance().getCourses(user.getPhaseId(), user.getCurrentInfo().getMajor());
        // The request blocks until it returns. Its map is keyed by course id.
        Map<Integer, Integer> stringKeypointCount = (Map) new OptionalKeypointCountRequest(user.getPhaseId()).syncCall();
        int count = 0;
        // A null result leaves the count at 0. With courses 1 and 2 and a map of {1:3, 5:4}, the
        // count is 3.
        if (stringKeypointCount != null) {
            // Sums the optional keypoint counts of the user's courses
            for (Course course : courses) {
                // Courses absent from the map add nothing, and map entries for other courses are
                // ignored.
                if (stringKeypointCount.containsKey(Integer.valueOf(course.getId()))) {
                    count += stringKeypointCount.get(Integer.valueOf(course.getId())).intValue();
                }
            }
        }
        return UniApplication.getInstance().getString(R.string.content_optional_keypoints, Integer.valueOf(count));
    }
}
