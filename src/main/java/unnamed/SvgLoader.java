/*
 * Two ways to fetch an SVG document through the API: one hands the raw text to a callback, and the
 * other renders it to a bitmap first.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.ui.SvgScratchView;

/** Fetches a scratch SVG (a url, or a path on the API host) and hands it over on the main thread. */
public class SvgLoader {
    public void load(String url, final ScratchSvgLoadedCallback callback) {
        new ApiRequest(toUrl(url), null) {
            @Override
            protected void onSuccess(Object svg) {
                // The response is cast to String, so the request must yield text.
                callback.onSvgLoaded((String) svg);
            }
        }.call((FbActivity) null);
    }

    /** The scratch drawn into a bitmap of its own size. */
    public void load(String url, final ImageLoadListener listener) {
        new ApiRequest(toUrl(url), null) {
            @Override
            protected void onSuccess(Object svg) {
                // Rendering runs inside the success callback, before the listener is told.
                listener.onLoaded(SvgScratchView.render((String) svg));
            }
        }.call((FbActivity) null);
    }

    private static String toUrl(String url) {
        // Any value starting with http, https ones included, is used as is; anything else, such as
        // /svg/3, is resolved against the configured host.
        return url.startsWith("http") ? url : Config.getInstance().getUrl(url);
    }
}
