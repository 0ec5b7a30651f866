/*
 * Loads a banner cover into the image cache off the main thread, then clears FloatingLayerDialog's
 * loading flag.
 */
package unnamed;

import android.os.AsyncTask;

/** Fetches a banner's cover into the image cache, then lets FloatingLayerDialog load again. */
final class CoverImageLoadTask extends AsyncTask<Void, Void, Void> {
    private final String url;

    CoverImageLoadTask(String url) {
        this.url = url;
    }

    @Override
    protected Void doInBackground(Void... params) {
        ImageCache.getInstance().loadBitmap(url);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        // The flag is cleared on the main thread after the background load returns, whatever that
        // load produced.
        FloatingLayerDialog.loading = false;
    }
}
