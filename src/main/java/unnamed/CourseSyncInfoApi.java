/*
 * Requests the chosen course book for a course and parses the reply text into a CourseSyncInfo.
 */
package unnamed;

import com.vallenix.android.s.data.misc.CourseSyncInfo;

/** Loads the book the user chose for a course of the current phase (the senior books without one, as the header offers), with its keypoints (CourseSyncInfo). */
public class CourseSyncInfoApi extends BaseApi {
    public CourseSyncInfoApi(int courseId) {
        // Phase 1 maps to 1 and every other phase to 2, so phase 3 with course 5 gives the path
        // /course-books/2/5/chosen.
        super(Config.getInstance().getUrl("/course-books/" + (AccountManager.getPhaseId() == 1 ? 1 : 2) + "/" + courseId + "/chosen"), null);
    }

    @Override
    protected Object parseResponse(ApiResponse response) {
        return JsonMapper.fromJson(response.getText(), CourseSyncInfo.class);
    }
}
