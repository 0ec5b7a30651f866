/*
 * Base for guide pages: each holds a listener that is set from outside and exposes its root view
 * through getContentView.
 */
package unnamed;

import android.view.View;

/**
 * A page of a guide. Its listener is told of the page's views as the page makes them (a
 * GuideImageListener hears of a GuideImageFragment's image).
 */
public abstract class BaseGuideFragment extends BaseFragment {
    public Object listener;

    /** The page's root view, once made. */
    protected abstract View getContentView();
}
