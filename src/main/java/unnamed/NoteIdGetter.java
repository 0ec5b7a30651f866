/*
 * Gives a note's question id as its id for generic table code.
 */
package unnamed;

import com.vallenix.android.s.markedquestion.data.Note;

/**
 * The question id of a note read from the table.
 */
final class NoteIdGetter implements IdGetter<Note> {
    NoteIdGetter(NoteTable table) {
    }

    @Override
    public int getId(Note item) {
        return item.getQuestionId();
    }
}
