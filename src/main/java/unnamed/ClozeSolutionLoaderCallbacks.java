/*
 * Loads the solutions of the fragment's questions on a loader thread and hands them to the
 * fragment on the main thread. A failed load logs and yields null, which leaves the fragment as it
 * was. A good result becomes the fragment's solutionProvider, after which the pager and then the
 * blanks are set up.
 */
package unnamed;

import android.os.Bundle;
import android.support.v4.content.AsyncTaskLoader;
import android.support.v4.content.Loader;
import android.support.v4.app.LoaderManager;

/**
 * Loads the solutions of all the passage's questions, for the blanks of questions outside the
 * fragment's range, then sets the option pager up and fills the blanks.
 */
final class ClozeSolutionLoaderCallbacks implements LoaderManager.LoaderCallbacks<SolutionList> {
    private final ClozeQuestionPagerFragment fragment;

    ClozeSolutionLoaderCallbacks(ClozeQuestionPagerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public Loader<SolutionList> onCreateLoader(int id, Bundle args) {
        // The data source and ids are read from the fragment here, on the main thread, and the
        // background load uses these copies of the references.
        final ClozeDataSource source = fragment.clozeDataSource;
        final int[] ids = fragment.questionIds;
        AsyncTaskLoader<SolutionList> loader = new AsyncTaskLoader<SolutionList>(fragment.getActivity()) {
            @Override
            public SolutionList loadInBackground() {
                try {
                    return source.loadSolutions(ids);
                } catch (Exception e) {
                    LogUtils.error(this, "solutions", e);
                    return null;
                }
            }

            @Override
            protected void onStartLoading() {
                // AsyncTaskLoader does not load by itself on start; this forces a load each time
                // the loader starts.
                forceLoad();
            }
        };
        return loader;
    }

    @Override
    public void onLoadFinished(Loader<SolutionList> loader, SolutionList data) {
        // A failed load, or a fragment whose view is already gone, ends here with nothing set up.
        if (data == null || fragment.getView() == null) {
            return;
        }
        fragment.solutionProvider = data;
        fragment.setupPager();
        fragment.setupClozeBlanks();
    }

    @Override
    public void onLoaderReset(Loader<SolutionList> loader) {
    }
}
