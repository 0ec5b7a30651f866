/*
 * Loader callbacks that drive an AbstractLoadFragment. Before loading it shows the loading view
 * and hides the content. In the background it runs the fragment's loader and then onLoaded, and it
 * stores the result in the fragment's data field. Afterwards it passes that data to showData. A
 * failed load presses back on the activity unless the activity's delegate reports it stopped.
 */
package unnamed;

import com.vallenix.android.common.activity.FbActivity;

final class LoaderTask extends BaseLoader {

    final AbstractLoadFragment owner;

    LoaderTask(AbstractLoadFragment owner) {
        this.owner = owner;
    }

    @Override
    protected final ContextDelegate getLoader() {
        return owner.contextDelegate;
    }

    @Override
    protected final Class<? extends LoadingDialogFragment> getLoaderClass() {
        // No loading dialog is used; the fragment's own loading view shows progress instead.
        return null;
    }

    @Override
    protected final Object loadInBackground() {
        Object task = owner.createLoader().load((FbActivity) owner.getActivity());
        // Only a non-null result reaches onLoaded, and an exception there is reported without
        // discarding the result.
        if (task != null) {
            try {
                owner.onLoaded();
                AbstractLoadFragment.resetHelper();
            } catch (Exception e) {
                ErrorReporter.report(owner, "", e);
            }
        }
        return task;
    }

    @Override
    protected final void setResult(Object task) {
        // The result lives in the fragment, so getResult and onPostLoad read it back from there.
        owner.data = task;
    }

    @Override
    protected final Object getResult() {
        return owner.data;
    }


    @Override
    protected final void onPreLoad() {
        super.onPreLoad();
        LoadingViews.showView(owner.rootView.findViewById(R.id.loading_view));
        LoadingViews.hideView(owner.rootView.findViewById(R.id.content));
    }

    @Override
    protected final void onLoadFinished(boolean loadSuccessfully) {
        super.onLoadFinished(loadSuccessfully);
        if (loadSuccessfully) {
            LoadingViews.hideView(owner.rootView.findViewById(R.id.loading_view));
            LoadingViews.showView(owner.rootView.findViewById(R.id.content));
        } else {
            try {
                // Back is pressed only for an activity that is not stopped, and any error while
                // doing so is reported instead of thrown.
                if (!((FbActivity) owner.getActivity()).contextDelegate.isStopped()) {
                    ((FbActivity) owner.getActivity()).onBackPressed();
                }
            } catch (Exception e) {
                ErrorReporter.report(owner, "dismiss failed", e);
            }
        }
    }

    @Override
    protected final void onPostLoad() {
        owner.showData(owner.data);
    }
}
