/*
 * Holds shared state for the guest server check: the request, the callback and the result. Any
 * reply that arrives with no exception counts as reachable, whatever the HTTP status.
 */
package unnamed;

/**
 * The guest entry's check that the server answers: request pings it, listener keeps the outcome
 * (serverReachable) and, when the entry showed a loading dialog for it (showLoading), closes it.
 */
public final class TrialLoginManager {
    private static final TrialLoginManager instance = new TrialLoginManager();
    public boolean showLoading = true;
    public HttpRequest request;
    /** null until the first answer. */
    public Boolean serverReachable;
    public final HttpRequest.Callback listener = new HttpRequest.Callback() {
        @Override
        public void onResult(HttpRequest request, int status, Exception error) {
            // Only the exception decides: a reply with status 500 and no exception still sets
            // true.
            serverReachable = error == null;
            if (showLoading) {
                // When showLoading is true, this closes every loading dialog through
                // LoadingDialogHelper, not just the one for this check.
                LoadingDialogHelper.dismissAll();
            }
        }
    };

    public static TrialLoginManager getInstance() {
        return instance;
    }
}
