/*
 * Static helpers that lay tip and progress overlays over a parent ViewGroup, show or hide views,
 * and remove a tagged fragment from the current activity. Each overlay has a fixed id. The show
 * methods look up that id in the parent first: they reuse an existing view and bring it to the
 * front, or else add a new one that fills the parent. hideView keeps the view in the parent as
 * GONE, so the next show call finds and reuses it. hideTip removes the tip instead, so the next
 * showTip creates a fresh one.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;

import com.vallenix.android.common.activity.FbActivity;
import com.vallenix.android.common.theme.ThemePlugin;
import com.vallenix.android.common.ui.ProgressView;
import com.vallenix.android.common.ui.TransparentProgressView;

public abstract class LoadingViews extends DisplayUtils {
    /**
     * Fixed ids let the show and hide methods find the same overlay again through findViewById.
     */
    private static final int tipViewId = R.id.view_tip;
    private static final int progressViewId = R.id.view_progress;
    private static final int transparentProgressViewId = R.id.view_transparent_progress;

    /**
     * With no current activity, or no fragment under the tag, this does nothing. The exit
     * animation is push_down_out, and the other slots are 0 (none).
     */
    public static void dismissFragment(String tag) {
        FbActivity activity = AppState.getInstance().activity;
        if (activity != null) {
            FragmentManager fm = activity.getSupportFragmentManager();
            FragmentTransaction ft = fm.beginTransaction();
            // Only the exit animation slot is set, because this transaction only removes.
            ft.setCustomAnimations(0, R.anim.push_down_out, 0, 0);
            Fragment fragment = fm.findFragmentByTag(tag);
            if (fragment != null) {
                ft.remove(fragment);
            }
            // Committed even when no fragment was found; in that case the transaction is empty.
            ft.commit();
        }
    }

    public static void showTip(ViewGroup parent, CharSequence tip) {
        TipView view = (TipView) parent.findViewById(tipViewId);
        if (view != null) {
            // bringChildToFront moves a reused tip above any siblings added since it was first
            // shown.
            parent.bringChildToFront(view);
            view.setVisibility(View.VISIBLE);
        } else {
            view = new TipView(parent.getContext());
            view.setId(tipViewId);
            // A newly added child is placed last, so it draws on top without needing
            // bringChildToFront.
            parent.addView(view, new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        }
        // Runs for both reused and new tips. Each call sets the message, shows the icon and hides
        // the action view, whatever an earlier caller left there.
        view.messageView.setText(tip);
        view.iconView.setVisibility(View.VISIBLE);
        view.actionView.setVisibility(View.GONE);
    }

    public static void hideTip(ViewGroup parent) {
        View view = parent.findViewById(tipViewId);
        if (view != null) {
            parent.removeView(view);
        }
    }

    /**
     * The caller chooses viewId, so separate transparent overlays can exist side by side. If
     * createIfAbsent is false and no view has that id, nothing is shown or themed.
     */
    public static void showTransparentProgress(ViewGroup parent, int viewId, boolean createIfAbsent) {
        View view = parent.findViewById(viewId);
        if (view == null) {
            if (createIfAbsent) {
                view = new TransparentProgressView(parent.getContext());
                view.setId(viewId);
                // Inserting at index getChildCount puts the overlay after all existing children,
                // so it draws above them.
                parent.addView(view, parent.getChildCount(), new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            view.setVisibility(View.VISIBLE);
            parent.bringChildToFront(view);
            // On SDK versions that needsRedrawWorkaround flags, the parent is laid out and
            // invalidated again after the reorder.
            if (SdkVersion.needsRedrawWorkaround()) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
        if (view != null) {
            // The background is applied on every call, new or reused, so the overlay follows the
            // current theme.
            ThemePlugin.getInstance().applyBackgroundColor(parent.getContext(), view, R.color.bg_window);
        }
    }

    /**
     * Unlike showTransparentProgress, this always creates the view when it is missing, and it sets
     * the message on every call. A view found under progressViewId is cast to ProgressView, so
     * that id must belong to a ProgressView.
     */
    public static void showProgress(ViewGroup parent, String message) {
        View view = parent.findViewById(progressViewId);
        if (view == null) {
            view = new ProgressView(parent.getContext());
            view.setId(progressViewId);
            parent.addView(view, parent.getChildCount(), new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            view.setVisibility(View.VISIBLE);
            parent.bringChildToFront(view);
            if (SdkVersion.needsRedrawWorkaround()) {
                parent.requestLayout();
                parent.invalidate();
            }
        }
        ((ProgressView) view).setMessage(message);
    }

    public static void hideView(ViewGroup parent, int viewId) {
        View view = parent.findViewById(viewId);
        if (view != null) {
            // Set to GONE rather than removed, so the view stays in the parent for the show
            // methods to reuse.
            view.setVisibility(View.GONE);
        }
    }

    public static void showView(View view) {
        if (view != null) {
            view.setVisibility(View.VISIBLE);
        }
    }

    public static void hideView(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }

    /** The text size of a dimension resource. */
    public static void setTextSizeRes(android.widget.TextView view, int dimenId) {
        // Passes the dimension resource id unchanged to the inherited setTextSize.
        setTextSize(view, dimenId);
    }
}
