/*
 * Callbacks a thumbnail of a marked item uses to report its note once loaded and when rendering
 * finishes.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Note;

/** Told when a marked item's thumbnail has its note, and when it is rendered. */
public interface ThumbnailDelegate {
    void onNoteLoaded(Note note);

    void onRendered();
}
