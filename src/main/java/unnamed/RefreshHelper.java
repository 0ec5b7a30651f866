/*
 * Thin wrappers around PtrClassicFrameLayout, so callers set up and finish a pull-to-refresh with
 * one call each.
 */
package unnamed;

import android.content.Context;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

/**
 * Pull to refresh on an ultra-ptr layout: setup gives it the handler that starts a refresh,
 * refreshComplete puts the header back when the refresh is done.
 */
public final class RefreshHelper {
    private RefreshHelper() {
    }

    public static void setup(PtrClassicFrameLayout layout, Context context, PtrHandler handler) {
        // Ties the header's last-updated time to the context.
        layout.setLastUpdateTimeRelateObject(context);
        layout.setPtrHandler(handler);
    }

    public static void refreshComplete(PtrClassicFrameLayout layout) {
        layout.refreshComplete();
    }
}
