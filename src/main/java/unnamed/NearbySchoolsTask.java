/*
 * Asks the server for the schools of a phase near a point and hands a subclass the parsed
 * GpsSchools through a typed onSuccess.
 */
package unnamed;

import com.vallenix.android.s.data.misc.GpsSchools;

/**
 * The schools of a phase near a location, and the city it lies in.
 */
public class NearbySchoolsTask extends ApiCall {
    public NearbySchoolsTask(Object owner, int phaseId, double lat, double lng) {
        // The coordinates go into the URL through Java's double formatting, so 39.9 becomes
        // "39.9".
        super(Config.getInstance().getUrl("/schools/nearby?phaseId=" + phaseId + "&lat=" + lat + "&lng=" + lng), GpsSchools.class);
    }

    @Override
    protected final void onSuccess(Object result) {
        // This bridge is final, so subclasses override the typed overload below, and the cast
        // cannot fail for a result parsed as GpsSchools.
        onSuccess((GpsSchools) result);
    }

    protected void onSuccess(GpsSchools result) {
    }
}
