/*
 * Base for fragments that place subclass content inside a shared loading layout and fill it from a
 * loader started through the activity's loader manager. A subclass supplies a loader id, a
 * LoaderResult, its content layout and a showData step. The LoaderTask created in onCreateView
 * calls createLoader and onLoaded, keeps the result in data and later hands it to showData.
 * Returning the none value from getLoaderId skips loading and leaves the content as inflated. A
 * tap on the mask view dismisses the fragment.
 */
package unnamed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;

public abstract class AbstractLoadFragment<T> extends BaseFragment {
    protected View rootView;
    protected T data;
    protected final int zeroValue = 0;
    /**
     * getLoaderId returns this to mean no loading is needed; onCreateView compares against it.
     */
    protected final int noneValue = -1;
    protected final int errorValue = -2;

    abstract protected int getLoaderId();

    protected abstract LoaderResult<T> createLoader();

    protected abstract void onLoaded();

    protected abstract void showData(T data);

    abstract protected void inflateContent(LayoutInflater inflater, ViewGroup contentRoot);

    protected static void resetHelper() {

    }

    /**
     * Dismisses this fragment through the activity after a short delay, or at once if posting fails.
     */
    private void dismissSelf() {
        final ContextDelegate delegate = ((FbActivity) getActivity()).contextDelegate;
        // The delegate and class are captured as finals before posting, so the delayed runnable
        // does not need to call getActivity later.
        final Class fragmentClass = getClass();
        if (!UiThreadHandler.getInstance().postDelayed(new Runnable() {
            @Override
            public void run() {
                delegate.dismissDialog(fragmentClass);
            }
        }, 50L)) {
            delegate.dismissDialog(fragmentClass);
        }
    }

    @Override
    protected final View onCreateView(LayoutInflater inflater, ViewGroup container) {

        rootView = inflater.inflate(R.layout.load_fragment, null);

        inflateContent(inflater, (ViewGroup) (rootView.findViewById(R.id.content)));

        // Returning here also means the mask view never gets its click listener, so such a
        // fragment cannot be dismissed by tapping the mask.
        if (getLoaderId() == noneValue) {
            return rootView;
        }

        // Clears any result left from an earlier view, so showData only sees data from this load.
        data = null;
        contextDelegate.activity.getLoaderManager().initLoader(8, null, new LoaderTask(this));

        View view = rootView.findViewById(R.id.mask_view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissSelf();
            }
        });

        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ActivityHelper.get(getActivity()).reset();
        ViewHelper.getInstance().clear();
        contextDelegate.post(new Runnable() {

            @Override
            public void run() {
                resetHelper();
            }
        });
    }
}
