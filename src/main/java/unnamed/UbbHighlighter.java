/*
 * Keeps the question page's UBB views and sets each one to the reading font size from
 * FontSizeSettings. attach replaces the list held, and release empties it.
 */
package unnamed;

import com.vallenix.android.uni.ui.UniUbbView;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the UBB views of a question page (stem, options, material) in the reading font size:
 * attach sizes the views it is given and remembers them; release forgets them.
 */
public final class UbbHighlighter {
    private final List<UniUbbView> views = new ArrayList<UniUbbView>();

    public void attach(List<UniUbbView> ubbViews) {
        // Clears the list first, so each attach replaces the previous views rather than adding to
        // them; passing null just empties it.
        views.clear();
        if (ubbViews != null) {
            views.addAll(ubbViews);
        }
        for (UniUbbView view : views) {
            // The size is read once per attach, so a later settings change reaches these views
            // only on the next attach.
            view.setFontSize(FontSizeSettings.getInstance().fontSize);
        }
    }

    public void release() {
        views.clear();
    }
}
