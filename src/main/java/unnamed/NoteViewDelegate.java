package unnamed;

/**
 * Hears the edit button of a NoteView.
 */
public interface NoteViewDelegate {
    /**
     * Callback for a NoteView's edit button.
     */
    void onEditNoteClick();
}
