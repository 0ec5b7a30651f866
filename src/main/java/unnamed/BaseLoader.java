/*
 * Adapts a subclass's loadInBackground to LoaderManager callbacks. onCreateLoader runs onPreLoad,
 * shows the getLoaderClass dialog through the ContextDelegate from getLoader(), and returns an
 * AsyncTaskLoader. onLoadFinished dismisses that dialog, stores the result through setResult and
 * then reports success or failure.
 */
package unnamed;

import android.app.LoaderManager;
import android.content.AsyncTaskLoader;
import android.content.Loader;
import android.os.Bundle;

/**
 * Runs loadInBackground on a framework loader off the main thread, with an optional loading
 * dialog, then hands the result back on the main thread. A null result or an exception counts
 * as a failed load.
 */
public abstract class BaseLoader implements LoaderManager.LoaderCallbacks<Object> {
    /**
     * Written on the loader's background thread and read on the main thread, hence volatile;
     * nothing clears it, so once set, every later load by this instance also counts as failed.
     */
    private volatile boolean failed;

    protected abstract ContextDelegate getLoader();

    protected abstract Class<? extends LoadingDialogFragment> getLoaderClass();

    protected abstract Object loadInBackground();

    protected abstract void setResult(Object result);

    protected abstract Object getResult();

    protected void onPreLoad() {
    }

    protected void onLoadFinished(boolean loadSuccessfully) {
    }

    protected void onPostLoad() {
    }

    @Override
    public final Loader<Object> onCreateLoader(int id, Bundle args) {
        onPreLoad();
        if (getLoaderClass() != null) {
            getLoader().showDialog(getLoaderClass());
        }
        return new AsyncTaskLoader<Object>(getLoader().activity) {
            @Override
            protected void onStartLoading() {
                // Forces a load on every start, so each start runs loadInBackground again.
                forceLoad();
            }

            @Override
            public Object loadInBackground() {
                try {
                    return BaseLoader.this.loadInBackground();
                } catch (RuntimeException e) {
                    ErrorReporter.report(BaseLoader.this, "load failed", e);
                    failed = true;
                    return null;
                }
            }
        };
    }

    @Override
    public final void onLoadFinished(Loader<Object> loader, Object result) {
        if (getLoaderClass() != null) {
            getLoader().dismissDialog(getLoaderClass());
        }
        // setResult receives the result even when it is null or the load failed.
        setResult(result);
        // For example, a non-null result after a caught exception gives false, so onPostLoad is
        // skipped.
        boolean ok = result != null && !failed;
        onLoadFinished(ok);
        if (ok) {
            onPostLoad();
        }
    }

    @Override
    public void onLoaderReset(Loader<Object> loader) {
    }
}
