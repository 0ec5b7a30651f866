/*
 * Builds the exercise's report-views url and a form of phase and user, then hands both to BaseApi.
 * call() is the gate that drops users outside the sample.
 */
package unnamed;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Tells the server that a user viewed an exercise's report, for its statistics. Only users in the
 * sample (user id mod 100 below the sampling rate, a percentage) are counted; for others call()
 * does nothing.
 */
public class ReportStatCall extends BaseApi {
    private final int samplingRate;
    private final int userId;

    public ReportStatCall(Object owner, int phaseId, int samplingRate, int userId, long exerciseId) {
        super(Config.getInstance().getUrl("/exercises/" + exerciseId + "/report-views"), form(phaseId, userId));
        this.samplingRate = samplingRate;
        this.userId = userId;
    }

    private static Map<String, Object> form(int phaseId, int userId) {
        Map<String, Object> form = new LinkedHashMap<String, Object>();
        form.put("phaseId", phaseId);
        form.put("userId", userId);
        return form;
    }

    @Override
    public void call(RequestHost host) {
        // Example: userId 1234 leaves 34, so it is sent at rate 40 and skipped at rate 30. Rate 0
        // sends nobody, and rate 100 sends every non-negative id.
        if (userId % 100 < samplingRate) {
            super.call(host);
        }
    }
}
