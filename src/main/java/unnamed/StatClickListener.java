/*
 * Base click listener that logs each click with the screen's page name and the subclass's stat
 * name.
 */
package unnamed;

import android.view.View;

import com.vallenix.android.uni.activity.base.BaseActivity;

/**
 * A click listener that counts its clicks under getStatName(), on the page of the screen the
 * view is in; subclasses call super.onClick first.
 */
public abstract class StatClickListener implements View.OnClickListener {
    public abstract String getStatName();

    @Override
    public void onClick(View view) {
        // Screens derived from BaseActivity report their own page name; any other context falls
        // back to the simple name of its class.
        String page = view.getContext() instanceof BaseActivity
                ? ((BaseActivity) view.getContext()).getPageName() : view.getContext().getClass().getSimpleName();
        // Logged on every click, ahead of the subclass's own work, provided subclasses call super
        // first.
        ResourceHelper.getInstance().logClick(page, getStatName(), false);
    }
}
