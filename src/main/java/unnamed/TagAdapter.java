/*
 * Sets a pixel text size on each bound UBB view and collects the views in a list until reset
 * empties it.
 */
package unnamed;

import android.util.TypedValue;

import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.List;

/** Keeps the UBB views of a tag's explanation at one text size (pixels) until reset. */
final class TagAdapter {
    private final List<UniUbbView> views = new ArrayList<UniUbbView>();

    void reset() {
        views.clear();
    }

    void bind(List<UniUbbView> ubbViews, int textSize) {
        for (UniUbbView view : ubbViews) {
            // COMPLEX_UNIT_PX applies the number as raw pixels, so callers pass a value already
            // scaled for screen density.
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            // Binding the same view twice adds it to the list twice.
            views.add(view);
        }
    }
}
