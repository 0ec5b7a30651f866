package unnamed;

import com.vallenix.android.s.markedquestion.data.Note;

/**
 * The question id of a note read from the table.
 */
final class NoteIdGetter implements IdGetter<Note> {
    final NoteTable table;

    NoteIdGetter(NoteTable table) {
        this.table = table;
    }

    @Override
    public int getId(Note item) {
        return item.getQuestionId();
    }
}
