/*
 * Overrides two hooks of ShareAgent: the share-info request url is built from the report's
 * exercise id, and the fragment chooses the image url from the loaded share info.
 */
package unnamed;

import com.vallenix.android.s.data.addon.ShareInfo;

/**
 * Shares a report: the share info comes from the server for the report's exercise, and the
 * report says which picture of it goes with the share.
 */
public class ReportShareAgent extends com.vallenix.android.s.share.ShareAgent {
    private final BaseExerciseReportFragment fragment;

    public ReportShareAgent(BaseExerciseReportFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    protected ApiRequest createShareInfoRequest() {
        return new ApiRequest(Config.getInstance().getUrl("/exercises/"
                + fragment.dataProvider.getExercise().getId() + "/share-info"), null);
    }

    @Override
    protected String getShareImageUrl(ShareInfo shareInfo) {
        // Missing share info gives no image, without asking the fragment.
        return shareInfo == null ? null : fragment.getShareInfo(shareInfo);
    }
}
