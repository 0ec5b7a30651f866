/*
 * Fetches the discovery status as JSON from the configured URL and shows the count of unseen
 * homework events on the fragment's badge view.
 */
package unnamed;

import android.view.View;

import com.google.gson.JsonObject;

/**
 * The Discovery status: how many homework events (new homework, bulletins, comments) the user
 * has not seen; a positive count shows in the badge of the homework entry.
 */
final class DiscoveryStatusApi extends ApiCall {
    private final DiscoveryFragment fragment;

    DiscoveryStatusApi(DiscoveryFragment fragment) {
        super(Config.getInstance().getUrl("/discovery/status"), JsonObject.class);
        this.fragment = fragment;
    }

    @Override
    protected void onSuccess(Object result) {
        // Reads newCount as an integer from the top-level object.
        int count = ((JsonObject) result).get("newCount").getAsInt();
        // The text is set even for zero, but the view is then hidden; for example 3 shows "3" and
        // 0 removes the badge from the layout.
        fragment.iconView.setText(String.valueOf(count));
        fragment.iconView.setVisibility(count > 0 ? View.VISIBLE : View.GONE);
    }
}
