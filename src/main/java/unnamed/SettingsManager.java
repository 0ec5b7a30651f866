/*
 * A singleton whose refresh starts a new background thread on every call, which syncs the subject
 * list through UserSubjectListApi.
 */
package unnamed;

import com.vallenix.android.common.exception.ApiException;
import com.vallenix.android.common.exception.RequestAbortedException;

/**
 * The settings screens' data that lives on the server.
 */
public final class SettingsManager {
    private static final SettingsManager instance = new SettingsManager();

    public static SettingsManager getInstance() {
        return instance;
    }

    /**
     * Fetches the user's subject list of their phase again in the background and saves it, so
     * the next read of it (CourseManager2.getSubjects(phaseId)) is current.
     */
    public void refresh() {
        // Read on the calling thread before the new thread starts, so the phase in effect at the
        // call is the one refreshed.
        final int phaseId = AccountManager.getPhaseId();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    new UserSubjectListApi(phaseId).syncCall();
                } catch (ApiException e) {
                    LogUtils.error(SettingsManager.this, "refresh", e);
                } catch (RequestAbortedException e) {
                    LogUtils.error(SettingsManager.this, "refresh", e);
                }
            }
        }).start();
    }
}
