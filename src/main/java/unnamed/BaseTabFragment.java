/*
 * Base for home tabs. onActivityCreated calls setupViews before the base applies the theme, then
 * registers a receiver for getBroadcastConfig. onDestroyView removes that receiver, so broadcasts
 * arrive only while the view exists. refresh logs a display event and runs on every resume and
 * each time the tab is unhidden.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * A tab of the home screen. inflateView makes its view; once its views are bound, setupViews
 * sets them up, then the theme is applied and the broadcasts of getBroadcastConfig reach
 * onBroadcast; refresh runs each time the tab shows. getFrogPage names it in the statistics.
 */
public abstract class BaseTabFragment extends BaseFragment {
    private BroadcastReceiver receiver;

    protected abstract View inflateView(LayoutInflater inflater, ViewGroup container);

    @Override
    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater, container);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Runs before super, so the views are set up before applyTheme styles them.
        setupViews();
        super.onActivityCreated(savedInstanceState);
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                onBroadcast(intent);
            }
        };
        // Unlike BaseFragment's receiver, this one is always registered, since the config always
        // holds update.theme.
        LocalBroadcastHelper.register(receiver, getBroadcastConfig().toFilter());
    }

    @Override
    public void onDestroyView() {
        // Pairs with the registration in onActivityCreated, so there is one receiver per created
        // view.
        LocalBroadcastHelper.unregister(receiver);
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        refresh();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            refresh();
        }
    }

    protected void setupViews() {
    }

    public void refresh() {
        ResourceHelper.getInstance().logDisplay(getFrogPage(), "enter", false);
    }

    protected abstract String getFrogPage();

    public BroadcastConfig getBroadcastConfig() {
        // A subclass that adds actions should build on this config to keep theme updates.
        return new BroadcastConfig().addConfig("update.theme", this);
    }

    public void onBroadcast(Intent intent) {
        // An override must call super to keep re-theming on update.theme.
        if ("update.theme".equals(intent.getAction())) {
            applyTheme();
        }
    }
}
