/*
 * Requests the region nearest to a point within a province and parses the reply as a BaseSection.
 * Subclasses override the typed onSuccess, whose default does nothing.
 */
package unnamed;

import com.vallenix.android.s.data.misc.BaseSection;

/**
 * The syllabus region of a province nearest to a location.
 */
public class LocateRegionCall extends ApiCall {
    public LocateRegionCall(int provinceId, double latitude, double longitude) {
        // The phase comes from AccountManager, and the coordinates are appended by string
        // concatenation: latitude 31.2 and longitude 121.5 give "&lat=31.2&lng=121.5".
        super(Config.getInstance().getUrl("/provinces/" + provinceId + "/regions/locate?phaseId=" + AccountManager.getPhaseId()
                + "&lat=" + latitude + "&lng=" + longitude), BaseSection.class);
    }

    @Override
    protected final void onSuccess(Object result) {
        onSuccess((BaseSection) result);
    }

    protected void onSuccess(BaseSection section) {
    }
}
