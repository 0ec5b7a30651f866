/*
 * Gives fragments a shared lifecycle. onCreate registers a local receiver when getReceiverFilter
 * lists actions, and onDestroy removes it. onAttach takes the host's contextDelegate. onCreateView
 * walks a chain of view makers, then binds fields and calls initViews. Tasks queued in
 * pendingTasks run on the next resume, and applyTheme runs once the activity is created.
 */
package unnamed;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;

/**
 * A fragment of an FbActivity: it makes its view in onCreateView(inflater, container), has its
 * annotated fields bound to that view, and takes the theme once its activity is created.
 */
public class BaseFragment extends Fragment {
    /**
     * Copied from the host in onAttach; null before attach.
     */
    protected ContextDelegate contextDelegate;
    /** Run, in order, when the fragment next resumes. */
    protected final java.util.List<Runnable> pendingTasks = new java.util.ArrayList<Runnable>();
    private android.content.BroadcastReceiver filterReceiver;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Built during onCreate, so createBroadcastConfig cannot depend on state that is set up
        // later.
        ReceiverFilter filter = getReceiverFilter();
        if (!filter.getActions().isEmpty()) {
            filterReceiver = new android.content.BroadcastReceiver() {
                @Override
                public void onReceive(android.content.Context context, android.content.Intent intent) {
                    BaseFragment.this.onReceive(intent);
                }
            };
            LocalBroadcastHelper.register(filterReceiver, filter.toFilter());
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each task is removed before it runs. A task that queues another has it run in the same
        // pass, and one that throws leaves the rest queued for the next resume.
        while (!pendingTasks.isEmpty()) {
            pendingTasks.remove(0).run();
        }
    }

    @Override
    public void onDestroy() {
        if (filterReceiver != null) {
            LocalBroadcastHelper.unregister(filterReceiver);
        }
        super.onDestroy();
    }

    /** The local broadcasts that reach onReceive while the fragment exists: those of createBroadcastConfig. */
    public ReceiverFilter getReceiverFilter() {
        ReceiverFilter filter = new ReceiverFilter();
        for (String action : createBroadcastConfig().getActions()) {
            filter.add(action, this);
        }
        return filter;
    }

    public BroadcastConfig createBroadcastConfig() {
        return new BroadcastConfig();
    }

    public void onReceive(android.content.Intent intent) {
        onBroadcast(intent);
    }

    public void onBroadcast(android.content.Intent intent) {
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be an FbActivity; any other activity throws ClassCastException here.
        contextDelegate = ((FbActivity) activity).contextDelegate;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The chain onCreateView, createContentView, inflateView(inflater, container),
        // inflateView(inflater) lets a subclass override any one link; by default it ends in null.
        View view = onCreateView(inflater, container);
        // A null view, the default, skips both binding and initViews.
        if (view != null) {
            ViewInjector.inject(this, view);
            initViews();
        }
        return view;
    }

    /** Runs once the view is made and its fields are bound. */
    protected void initViews() {
    }

    protected View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return createContentView(inflater, container);
    }

    protected View createContentView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater, container);
    }

    protected View inflateView(LayoutInflater inflater, ViewGroup container) {
        return inflateView(inflater);
    }

    /** The view, for fragments that make it from the inflater alone. */
    protected View inflateView(LayoutInflater inflater) {
        return null;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the view exists, so applyTheme can style bound views.
        applyTheme();
    }

    public ThemePlugin getThemePlugin() {
        return ThemePlugin.getInstance();
    }

    public void applyTheme() {
    }

    /** The page name that the fragment's events are logged under. */
    protected String getFrogPage() {
        // Defaults to the simple class name; a subclass HomeFragment logs as "HomeFragment".
        return getClass().getSimpleName();
    }
}
